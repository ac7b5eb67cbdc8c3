/*
 * Tracks every activity of this process through Application lifecycle callbacks. It keeps a
 * creation-ordered list, a count of created-but-not-destroyed activities and a count of
 * started-but-not-stopped ones. Listeners passed to addStatusListener get onGameStarted when the
 * started count goes from 0 to 1. They get onGameStopped(activity, false) when it falls back to 0,
 * and onGameStopped(activity, true) when the created count reaches 0. exitGame finishes every
 * tracked activity, then kills the process on the main thread 300 ms later. All state is static,
 * shared through the single instance.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The lint warning is suppressed because a static list holds Activity references; each entry is
 * dropped again in onActivityDestroyed.
 */
@SuppressLint({"StaticFieldLeak"})
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityTracker";

    @NotNull
    public static final ActivityTracker instance = new ActivityTracker();

    @NotNull
    private static final LinkedList<Activity> activities = new LinkedList<>();

    @NotNull
    private static ArrayList<ActivityStatusListener> listeners = new ArrayList();
    // Incremented per create and decremented per destroy; onActivityDestroyed treats any value at
    // or below zero as no activity left.
    private static int activityCount;

    // Number of activities between onStart and onStop; the 0 to 1 and 1 to 0 transitions drive the
    // started and stopped notifications.
    private static int startedCount;
    // Gate that lets onGameStarted fire once per foreground period: notifyStarted clears it,
    // notifyStopped sets it again, and it starts true so the very first start notifies.
    private static boolean resumeNotify;

    @NotNull
    private static LinkedList<Activity> activitiesSnapshot;

    // These assignments write the static fields; the only instance is the one built by the static
    // initializer.
    private ActivityTracker() {
        this.resumeNotify = true;
        this.activitiesSnapshot = new LinkedList<>();
    }

    @NotNull
    public final LinkedList<Activity> getActivities() {
        return activities;
    }

    // Synchronized on the instance; the listener is appended even if already present, so a
    // listener added twice receives each event twice.
    public final synchronized void addStatusListener(@NotNull Application application, @NotNull ActivityStatusListener statusListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(application, "application");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusListener, "statusListener");

        listeners.add(statusListener);
        // Both SDK routes add a listener: the tracker itself is registered once.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    @Nullable
    public final Activity getCurrentActivity() {
        // Copying before reversing leaves the shared list untouched. Example: [A, B] with B
        // finishing yields A; an empty list or one where all are finishing or destroyed yields
        // null.
        ArrayList<Activity> list = new ArrayList<Activity>(this.activities);
        // newest activity first
        kotlin.collections.CollectionsKt.reverse(list);
        Iterator<Activity> it = list.iterator();
        while (it.hasNext()) {
            Activity next = it.next();
            if (!next.isFinishing() && !next.isDestroyed()) {
                return next;
            }
        }
        return null;
    }

    // finish() is called on every activity synchronously on the caller's thread; only the kill is
    // deferred, running on the main thread at least 300 ms later.
    public final void exitGame() {
        snapshotActivities();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    killProcess();
                }, 300L);
    }

    @Override
    public void onActivityCreated(
            @NotNull Activity activity,
            @Nullable Bundle bundle
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        SDKLog sDKLog = SDKLog.INSTANCE;
        StringBuilder sb = new StringBuilder("created ");
        sb.append(activity);
        sb.append(",size:");
        sb.append(this.activities.size());
        // The count and the log line are updated before the add, so the logged size is the one
        // before this activity.
        activityCount++;

        sDKLog.d("ActivityTracker", sb.toString());
        this.activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        // remove does nothing for an activity that was never added, yet the count is still
        // decremented.
        this.activities.remove(activity);
        activityCount--;

        SDKLog.INSTANCE.d(
                TAG,
                "destroyed " +
                        activity +
                        ",size:" +
                        this.activities.size()
        );

        // The true flag tells listeners this is the last activity going away, as opposed to the
        // false sent when the app only leaves the foreground.
        if (activityCount <= 0) {
            SDKLog.INSTANCE.d(
                    TAG,
                    "game destroyed"
            );

            Iterator<ActivityStatusListener> it = this.listeners.iterator();

            while (it.hasNext()) {
                it.next().onGameStopped(activity, true);
            }

        }
    }

    @Override
    public void onActivityPaused(
            @NotNull Activity activity
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        SDKLog.INSTANCE.d(
                TAG,
                "paused " +
                        activity +
                        ",size:" +
                        this.activities.size()
        );
    }

    @Override
    public void onActivityResumed(
            @NotNull Activity activity
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        SDKLog.INSTANCE.d(
                TAG,
                "resumed " +
                        activity +
                        ",size:" +
                        this.activities.size()
        );
    }

    @Override
    public void onActivityStarted(
            @NotNull Activity activity
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        SDKLog.INSTANCE.d(
                TAG,
                "started " +
                        activity +
                        ",size:" +
                        this.activities.size()
        );

        // Android starts a new activity before stopping the old one, so switching A to B goes 1 to
        // 2 to 1 and fires neither notification; only the very first start (0 to 1) does.
        startedCount++;
        if (startedCount == 1 &&
                this.resumeNotify) {
            notifyStarted();
        }
    }

    @Override
    public void onActivityStopped(
            @NotNull Activity activity
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");

        SDKLog.INSTANCE.d(
                TAG,
                "stopped " +
                        activity +
                        ",size:" +
                        this.activities.size()
        );

        startedCount--;
        // Zero means no activity of this app is started, for example after the user leaves the
        // app.
        if (startedCount == 0) {
            SDKLog.INSTANCE.d(
                    TAG,
                    "game stop"
            );

            notifyStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(
            @NotNull Activity activity,
            @NotNull Bundle outState
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outState, "outState");
    }

    // Re-arms resumeNotify so the next 0 to 1 transition in onActivityStarted reports a start
    // again.
    private final void notifyStopped(
            Activity activity
    ) {
        this.resumeNotify = true;

        Iterator<ActivityStatusListener> it = this.listeners.iterator();

        while (it.hasNext()) {
            it.next().onGameStopped(activity, false);
        }

    }

    private final void notifyStarted() {
        // The guard plus clearing resumeNotify makes onActivityStarted skip further started
        // notifications until notifyStopped runs.
        if (startedCount > 0) {
            this.resumeNotify = false;

            Iterator<ActivityStatusListener> it = this.listeners.iterator();

            while (it.hasNext()) {
                it.next().onGameStarted();
            }

        }
    }

    private final void snapshotActivities() {
        this.activitiesSnapshot = new LinkedList(this.activities);

        finishActivities();
    }

    // Activities already destroyed are only logged; every other one gets finish(), which asks the
    // system to close it.
    private final void finishActivities() {
        LinkedList<Activity> linkedList = this.activitiesSnapshot;

        Iterator<Activity> iterator = linkedList.iterator();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");

        while (iterator.hasNext()) {
            Activity next = iterator.next();
            if (next.isDestroyed()) {
                SDKLog.INSTANCE.i(
                        TAG,
                        "activity destroyed " +
                                next
                );
            } else {
                SDKLog.INSTANCE.i(
                        TAG,
                        "finish " +
                                next
                );
                next.finish();
            }

        }
    }

    // Ends this process immediately; nothing queued after this call on the main thread runs.
    private static final void killProcess() {
        SDKLog.INSTANCE.i(
                TAG,
                "killing"
        );

        Process.killProcess(Process.myPid());
    }

    // onGameStarted marks entry to the foreground; onGameStopped passes destroyed=false on the
    // last stop and true when the last activity is destroyed.
    public interface ActivityStatusListener {
        public abstract void onGameStarted();

        public abstract void onGameStopped(
                @NotNull Activity activity,
                boolean destroyed
        );
    }

}
