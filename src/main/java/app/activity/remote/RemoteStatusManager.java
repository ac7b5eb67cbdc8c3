/*
 * Drives the session through a Runnable that reposts itself on a main-looper Handler, so every
 * beat after the first runs on the main thread. running marks that a session was ever started, and
 * state is 0 while beats flow. Subclasses change only where beats go, by overriding send.
 */
package app.activity.remote;

import android.os.Handler;
import android.os.Looper;

import app.activity.ApiManager;
import app.activity.AppContextHolder;
import sdk.helper.SdkConfig;

/**
 * Keeps the play session alive with the game service: once init has succeeded it sends a heartbeat
 * (type 1) every SdkConfig timeout seconds while the game is in front. State 1 (game stopped) or 2
 * (game over) ends it with an invalid heartbeat (type 2); starting again after a stop resumes it.
 */
public class RemoteStatusManager {
    public static final RemoteStatusManager INSTANCE = new RemoteStatusManager();
    public static final RemoteStatusManager Companion = INSTANCE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = this::beat;
    private boolean running;
    private int state;

    public static RemoteStatusManager getInstance() {
        return INSTANCE;
    }

    protected void send(int type) {
        ApiManager.INSTANCE.sendHeartbeat(AppContextHolder.instance.getAppContext(), type);
    }

    private void beat() {
        send(1);
        // The timeout is read on every beat, so a new value applies from the next delay; for
        // example, 30 schedules the next beat 30000 ms later.
        handler.postDelayed(beat, SdkConfig.INSTANCE.getTimeout() * 1000L);
    }

    /** Init succeeded: the session starts (or restarts with a new frequency). */
    public final void notifyStatus() {
        // Removing the pending beat first keeps a restart from running two loops at once.
        handler.removeCallbacks(beat);
        running = true;
        state = 0;
        beat();
    }

    public final void onStarted() {
        // Only a stop is resumed here; after game over, only notifyStatus restarts the beats.
        if (running && state == 1) {
            state = 0;
            beat();
        }
    }

    public final void setState(int state) {
        // Only the change out of state 0 cancels the loop and sends the invalid beat, so a further
        // non-zero state sends nothing more.
        if (running && this.state == 0 && state != 0) {
            handler.removeCallbacks(beat);
            send(2);
        }
        this.state = state;
    }

    public final void setStatus(int status) {
        setState(status);
    }

    /** Starts the session if none runs yet and init has been called, else resumes it after a stop. */
    public final void refresh() {
        if (running) {
            onStarted();
        } else if (SdkConfig.INSTANCE.getVerified()) {
            notifyStatus();
        }
    }

    public final RemoteStatusManager getRefresher() {
        return this;
    }
}
