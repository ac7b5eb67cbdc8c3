/*
 * Runs callbacks against the top activity once it is visible. runWhenVisible calls a block at once
 * when ActivityTracker's newest live activity has a visible decor view. Otherwise it queues the
 * block and posts a check to the main looper. That check repeats every second until such an
 * activity appears, and then it hands the activity to all queued blocks. pendingTasks and
 * checkScheduled are shared between caller threads and the main thread under the instance lock.
 */
package app.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class VisibleActivityChecker {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private static final VisibleActivityChecker instance = new VisibleActivityChecker();
    /**
     * True from the first queued block until a visible activity drains the queue, so that only one
     * check chain is pending at a time.
     */
    private boolean checkScheduled;
    /**
     * Posted to the main-looper handler. Each run either drains the queue or reposts itself.
     */
    private Runnable checkRunnable = new Runnable() {
        @Override
        public final void run() {
            VisibleActivityChecker.checkActivity(VisibleActivityChecker.this);
        }
    };

    /**
     * Blocks waiting for a visible activity, kept in arrival order.
     */
    @NotNull
    private final List<Function1<? super Activity, Unit>> pendingTasks = new ArrayList();
    @NotNull
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Gives static-style access to the single shared instance.
     */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final VisibleActivityChecker getInstance() {
            return VisibleActivityChecker.getInstance();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Runs on the main looper. When no visible activity is found, it retries after 1000 ms and
     * leaves checkScheduled true, so new callers join this same chain rather than starting
     * another.
     */
    private static final void checkActivity(VisibleActivityChecker visibleActivityChecker) {
        Intrinsics.checkNotNullParameter(visibleActivityChecker, "visibleActivityChecker");
        SDKLog.INSTANCE.i("VisibleChecker", "checking activity");
        Activity activity = visibleActivityChecker.findVisibleActivity();
        if (activity == null) {
            Handler handler = visibleActivityChecker.handler;
            Runnable runnable = visibleActivityChecker.checkRunnable;
            if (runnable == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mCheckActivityRunnable");
                runnable = null;
            }
            handler.postDelayed(runnable, 1000L);
            return;
        }
        visibleActivityChecker.runPendingTasks(activity);
    }

    @NotNull
    public static final VisibleActivityChecker getInstance() {
        return instance;
    }

    /**
     * Reverses ActivityTracker's list and takes the first entry that is not finishing or
     * destroyed. Only that one activity is tested for visibility. For example, with [A, B, C] and
     * C finishing, the reversed list is [C, B, A]. C is skipped and B is returned if its decor is
     * visible; otherwise the result is null, even if A is visible.
     */
    private final Activity findVisibleActivity() {
        List<WeakReference<Activity>> linkedList = new LinkedList<>();
        for (Activity trackedActivity : ActivityTracker.instance.getActivities()) {
            linkedList.add(new WeakReference<>(trackedActivity));
        }
        CollectionsKt.reverse(linkedList);
        Iterator<WeakReference<Activity>> it = linkedList.iterator();
        Activity activity;
        // take the first activity that is still alive
        do {
            if (!it.hasNext()) {
                activity = null;
                break;
            }
            activity = it.next().get();
        } while (activity == null || activity.isFinishing() || activity.isDestroyed());
        if (activity != null) {
            // 0 is View.VISIBLE. The decor is only peeked: this runs on any thread, and building the decor here
            // raced the activity's own onCreate; an activity without its decor yet is not visible.
            android.view.View decorView = activity.getWindow().peekDecorView();
            if (decorView != null && decorView.getVisibility() == 0) {
                SDKLog.INSTANCE.i("VisibleChecker", "top activity visible -> " + activity);
                return activity;
            }
            SDKLog.INSTANCE.i("VisibleChecker", "top activity invisible -> " + activity);
        }
        return null;
    }

    /**
     * Snapshots and clears the queue under the lock, then runs the blocks outside it. A block that
     * calls runWhenVisible therefore never touches the list being iterated, and a later queued
     * block starts a fresh check because checkScheduled is reset.
     */
    private final void runPendingTasks(Activity activity) {
        ArrayList arrayList = new ArrayList();
        synchronized (this) {
            this.checkScheduled = false;
            arrayList.addAll(this.pendingTasks);
            this.pendingTasks.clear();
        }
        Iterator it = arrayList.iterator();
        SDKLog.INSTANCE.i("VisibleChecker", "task size:" + arrayList.size());
        while (it.hasNext()) {
            Function1 task = (Function1) it.next();
            SDKLog.INSTANCE.i("VisibleChecker", "remove " + task.hashCode() + " from task");
            it.remove();
            task.invoke(activity);
        }
    }

    /**
     * Called only from runWhenVisible with the lock held. While a check is pending, another queued
     * block only logs. The first check is posted with no delay.
     */
    private final void scheduleCheck() {
        if (this.checkScheduled) {
            SDKLog.INSTANCE.i("VisibleChecker", "waiting activity");
            return;
        }
        this.checkScheduled = true;
        Handler handler = this.handler;
        Runnable runnable = this.checkRunnable;
        if (runnable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCheckActivityRunnable");
            runnable = null;
        }
        handler.post(runnable);
    }

    /**
     * Synchronized, so the visibility lookup and an immediate block both run on the caller's
     * thread while it holds the lock; that thread may not be the main thread.
     */
    public final synchronized void runWhenVisible(@NotNull Function1<? super Activity, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Activity activity = findVisibleActivity();
        Unit unit = null;
        if (activity != null) {
            block.invoke(activity);
            unit = Unit.INSTANCE;
        }
        // unit is still null only when no visible activity was found.
        if (unit == null) {
            SDKLog.INSTANCE.i("VisibleChecker", "add " + block.hashCode() + " to task");
            this.pendingTasks.add(block);
            scheduleCheck();
        }
    }
}
