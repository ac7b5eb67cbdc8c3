/*
 * Gives the whole game a host to run in under Robolectric. run starts the backend on the URL named
 * in the app's resources, makes the device look online, signs an account in, launches the launcher
 * activity, then feeds call lines to the engine bridge. settle keeps everything moving: after the
 * launch and after each line it turns the main looper, starts requested activities and drains the
 * GL thread until a second passes with nothing happening. online, launch and settle are public
 * static so other tests reuse the same host steps.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import app.realname.PhoneHost;
import backend.GameBackendStandIn;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Starts the game: the launcher activity as Android finds and launches it, then the JS calls named by
 * -Dgame.calls (a file, or - for standard input), one per line, through the stand-in engine's bridge.
 * Without the property the game only starts. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Try-with-resources closes the backend even when play throws.
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            play(app);
        }
    }

    /** The host is online, as a phone with a connection to the internet, and has room for downloads. */
    public static void online() {
        // Registers 65536 total, free and available blocks for the root path, so free-space checks
        // before a download find room.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 16, 1 << 16, 1 << 16);
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Connectivity checks that read the active network's capabilities find the internet
        // capability there.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
    }

    /** Launches the manifest's launcher activity the way Android does, from the MAIN/LAUNCHER intent. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
    }

    private void play(Context app) throws Exception {
        online();
        // These run before the launch so the account and the phone host are already in place when
        // the activity starts.
        SignedInAccount.fromStartSetting();
        PhoneHost.setUp();
        Activity game = launch().get();
        System.out.println("[game] started " + game.getComponentName().getShortClassName()
                + ", channel " + androidLocalStore.adPlatform);
        settle();
        String calls = System.getProperty("game.calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        // "-" reads the lines from standard input; any other value is a file path, read as UTF-8.
        try (BufferedReader in = "-".equals(calls)
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Paths.get(calls), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                // Each line goes to the bridge whole, and settle follows so the next line sees
                // this one's effects.
                Cocos2dxJavascriptJavaBridge.callStaticMethod(line);
                settle();
            }
        }
    }

    /**
     * Plays the Android host until the app is quiet for a second (20 s at most): runs the main looper
     * with the clock following real time, starts the activities the app asks for, and lets the GL thread
     * run what was queued on it. A round has work when the main looper has a task due (now or within 5 s:
     * a dialog's timeout, a delayed step) before or after it, or a worker thread runs; the second counts
     * from the end of the last such round. (Judged only before a round, from its start, a round that showed
     * a dialog for over a second ended the wait with the dialog's timeout pending, and the SDK's backend
     * requests, on workers, went unseen.)
     */
    public static void settle() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // last is the end of the previous round, quiet the last time work was seen, and end the
        // hard 20 s limit.
        long last = System.currentTimeMillis(), quiet = last, end = last + 20_000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 1000) {
            long now = System.currentTimeMillis();
            // Read before idling, so tasks already queued when the round starts count even though
            // idleFor then runs them.
            boolean busy = mainLooperBusy();
            // The looper clock moves by the real time since the last round: 35 ms of wall time
            // runs every task due within those 35 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // Robolectric records activity starts instead of performing them; this takes the next
            // recorded intent, one per round.
            Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
            if (next != null) {
                busy = true;
                Class<?> page = null;
                try {
                    page = next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    // another app's page
                }
                // An implicit intent, or a class this app does not have, is only printed.
                if (page == null) {
                    System.out.println("[host] started outside the game: " + next);
                } else {
                    Robolectric.buildActivity(page.asSubclass(Activity.class), next).setup();
                }
            }
            CountDownLatch done = new CountDownLatch(1);
            // Queues a countdown on the GL thread and blocks until the GL thread reaches it.
            AppActivity.activity.runOnGLThread(done::countDown);
            done.await();
            if (busy | mainLooperBusy() | workerRunning()) {
                quiet = System.currentTimeMillis();
            }
            // An idle round pauses 20 ms so real time passes and workers can progress without a
            // busy spin; a busy round goes on at once.
            if (!busy) {
                Thread.sleep(20);
            }
        }
    }

    /** A task is due on the main looper, or one is due within 5 s (a dialog's timeout, a delayed step). */
    private static boolean mainLooperBusy() {
        // A zero due time is read as nothing scheduled. Otherwise it is compared with uptime: due
        // 12000 at uptime 9000 is 3000 ms away and counts.
        Duration due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        return !shadowOf(Looper.getMainLooper()).isIdle()
                || (!due.isZero() && due.toMillis() - android.os.SystemClock.uptimeMillis() < 5000);
    }

    /** The host's own threads, up before the game: the JVM's, the test runner's (one reads its standard input). */
    private static final java.util.Set<Thread> HOST_THREADS = Thread.getAllStackTraces().keySet();

    /**
     * One of the app's worker threads runs (a backend request, the SDK's steps between two posts to the main
     * thread); idle workers wait. The host's threads, the stand-in servers' dispatchers and the GL thread (run to
     * its end each round) don't count.
     */
    private static boolean workerRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Waiting, blocked and sleeping threads count as idle, so only a RUNNABLE thread
            // outside the excluded set makes the round busy. The calling thread is skipped because
            // it is always running here.
            if (t != Thread.currentThread() && t.getState() == Thread.State.RUNNABLE && !HOST_THREADS.contains(t)
                    && !t.getName().startsWith("HTTP-Dispatcher") && !t.getName().equals("GLThread")) {
                return true;
            }
        }
        return false;
    }
}
