/*
 * Runs a session's dialog tasks one at a time. Each task is shown either inside a DialogActivity
 * (host type 0) or as an overlay window built on the application context. Adding a task posts a
 * one-time visibility check; when the service bridge reports the SDK visible, the head task
 * decides the host, and activity tasks first launch DialogActivity. Dismiss callbacks send a
 * FINISH message to the main-thread handler, which shows the next head after a delay, hands off
 * between hosts when the next head's type differs, and closes a host once no task for it remains.
 * stopped halts all progress; hungUp pauses only until the next visibility check succeeds.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import app.context.AppContext;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogTaskQueue {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Close mode that makes the overlay dismiss callback wait 3000 ms instead of 300 ms; it has
     * the same value as CallbackDialog.DISMISS_DELAY.
     */
    private static final int DISMISS_DELAY = 1;
    /**
     * Handler what codes: FINISH_ACTIVITY runs showNext and FINISH_SYSTEM_DIALOG runs
     * resumeFromSystemDialog. The hasMessages checks keep at most one of each pending.
     */
    private static final int FINISH_ACTIVITY = 3432;
    private static final int FINISH_SYSTEM_DIALOG = 3433;
    private static final long FINISH_SYSTEM_DIALOG_DELAY = 300;
    @NotNull
    static final String TAG = "TQ";
    /**
     * Set when showNext shows a dialog in the activity; ActivityDismissCallback reads it for
     * logging.
     */
    @Nullable
    private volatile CallbackDialog activityDialog;
    /**
     * When false, an overlay dialog's dismissal still updates its task's flags, but no next-task
     * message is scheduled.
     */
    private boolean canShowNext;
    /**
     * Allows one checkSdkVisible request in flight; only a visible answer clears it.
     */
    private boolean checkInProgress;
    /**
     * Makes the check posted by addTask run once; it is reset when the queue turns out empty, or
     * when the activity is gone and nothing is left.
     */
    private boolean checkScheduled;
    @NotNull
    private final Handler handler;
    /**
     * Set by hangup while its overlay is torn down; onSdkVisible clears it.
     */
    private boolean hungUp;
    @NotNull
    private final Session session;
    private boolean stopped;
    /**
     * Identity hash that keys DialogActivity's taskQueueMap and is sent in the DialogActivityBean.
     */
    private final int taskQueueId;
    @NotNull
    private final LinkedList<DialogTask<?>> taskQueue;
    /**
     * The overlay dialog currently shown or about to be shown; hangup and finishSystemWindow act
     * on it.
     */
    @Nullable
    private volatile CallbackDialog systemWindowDialog;

    public DialogTaskQueue(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        this.taskQueueId = hashCode();
        this.taskQueue = new LinkedList<>();
        this.canShowNext = true;
        // Bound to the main looper, so FINISH messages and every posted lambda run on the UI
        // thread; other what codes get default handling.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(@NotNull Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                int what = msg.what;
                switch (what) {
                    case DialogTaskQueue.FINISH_ACTIVITY /*3432*/:
                        DialogTaskQueue.this.showNext();
                        return;
                    case DialogTaskQueue.FINISH_SYSTEM_DIALOG /*3433*/:
                        DialogTaskQueue.this.resumeFromSystemDialog();
                        return;
                    default:
                        super.dispatchMessage(msg);
                        return;
                }
            }
        };
    }

    /**
     * Handles FINISH_SYSTEM_DIALOG by re-running the visibility check. During a hangup it does
     * nothing, and the 2000 ms post from hangup resumes the queue instead.
     */
    private final void resumeFromSystemDialog() {
        SDKLog.INSTANCE.i(TAG, "showNextDialogFromSystemDialog@" + hashCode() + ",isStop -> " + this.stopped + ",isHangup -> " + this.hungUp);
        if (this.stopped) {
            SDKLog.INSTANCE.i(TAG, "show next, taskQueue is stop,@" + hashCode());
        } else if (this.hungUp) {
            SDKLog.INSTANCE.i(TAG, "show next, taskQueue is hangup,@" + hashCode());
        } else {
            checkVisibleAndShowDialog();
        }
    }

    private final CallbackDialog createSystemDialog(final DialogTask<?> dialogTask) {
        // Overlay dialogs have no activity, so they are built on the application context wrapped
        // for the default font scale.
        dialogTask.attachContext(new FontScaleContextWrapper(AppContext.INSTANCE.getAppContext()));
        CallbackDialog it = dialogTask.buildDialog();
        it.setDialogActivityCallback(new DialogDismissCallback() {

            @Override
            public void onDismissed(int reason, @NotNull CallbackDialog dialog) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Dialog current = DialogTaskQueue.this.getSystemWindowDialog();
                SDKLog.INSTANCE.i(DialogTaskQueue.TAG, "dismiss dialog@" + dialog.hashCode() + ",current system dialog@" + (current != null ? Integer.valueOf(current.hashCode()) : null) + ",find next dialog:" + DialogTaskQueue.this.getCanShowNext());
                // Cleared only if it is still the current dialog, so a dialog closed after another
                // took its place leaves the newer reference intact.
                if (Intrinsics.areEqual(dialog, DialogTaskQueue.this.getSystemWindowDialog())) {
                    DialogTaskQueue.this.setSystemWindowDialog(null);
                }
                dialogTask.markDismissRequested();
                dialogTask.setShown(false);
                if (DialogTaskQueue.this.getCanShowNext()) {
                    // For example, mode 1 schedules the message in 3000 ms, while modes 0 and 2
                    // use FINISH_SYSTEM_DIALOG_DELAY, which is 300 ms.
                    if (reason == DialogTaskQueue.DISMISS_DELAY) {
                        DialogTaskQueue.this.scheduleSystemDismissDelayed();
                    } else {
                        DialogTaskQueue.this.scheduleSystemDismiss();
                    }
                }
            }
        });
        Window window = it.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                // Show above other apps as a system overlay window
                attributes.type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2008;
                attributes.format = 1;
            }
        }
        SDKLog.INSTANCE.d(TAG, "return dialog@" + it.hashCode());
        return it;
    }

    /**
     * Overlay path, reached from onSdkVisible when the head task's host type is not 0.
     */
    private final synchronized void showNextTask() {
        DialogTask<?> taskToShow = this.taskQueue.peek();
        if (taskToShow == null) {
            SDKLog.INSTANCE.i(TAG, "show next,but peek taskQueue is empty,@" + hashCode());
            postFinishSystemWindow();
            return;
        }
        // The head belongs in the activity: the new check routes it to launchDialogActivity, and
        // the overlay is closed.
        if (taskToShow.getHostType() == 0) {
            SDKLog.INSTANCE.i(TAG, "show next,but head task show on activity @" + hashCode());
            checkVisibleAndShowDialog();
            postFinishSystemWindow();
            return;
        }
        DialogTask<?> poll = this.taskQueue.poll();
        if (poll == null) {
            this.checkScheduled = false;
            SDKLog.INSTANCE.i(TAG, "show next,but taskQueue is empty,@" + hashCode());
            postFinishSystemWindow();
            return;
        }
        SDKLog.INSTANCE.d(TAG, "show next ,@" + hashCode());
        CallbackDialog createSystemDialog = createSystemDialog(poll);
        // Recorded before the show is posted, so hangup or finishSystemWindow can find the dialog
        // in the meantime.
        this.systemWindowDialog = createSystemDialog;
        this.handler.post(() -> showDialog$lambda$2(poll, this, createSystemDialog));
    }

    /**
     * Asks the service bridge whether the SDK is visible and, on a visible answer, continues in
     * onSdkVisible on the main thread; a call made while a request is in flight is dropped.
     */
    private final void checkVisibleAndShowDialog() {
        SDKLog.INSTANCE.d(TAG, "checkVisibleAndShowDialog -> " + this.checkInProgress);
        if (this.checkInProgress) {
            SDKLog.INSTANCE.d(TAG, "checking,wait");
            return;
        }
        this.checkInProgress = true;

        final class VisibleCheckCallback extends Lambda implements Function1 {
            VisibleCheckCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean visible) {
                // Once the session is released, the answer is ignored.
                if (session.isReleased()) {
                    return;
                }
                // The answer may arrive on any thread, so it is handed to the main handler.
                handler.post(() -> checkVisibleAndShowDialog$lambda$5(visible, DialogTaskQueue.this));
            }
        }
        this.session.getServiceBridge().checkSdkVisible(new VisibleCheckCallback());
    }

    /**
     * Picks the host for the head task: type 0 starts DialogActivity, and any other type is shown
     * directly as an overlay.
     */
    private final void onSdkVisible() {
        SDKLog.INSTANCE.d(TAG, "onSDKVisible");
        if (this.stopped) {
            SDKLog.INSTANCE.i(TAG, "sdk visible, but taskQueue is stop,@" + hashCode());
            return;
        }
        this.hungUp = false;
        DialogTask<?> peek = this.taskQueue.peek();
        if (peek == null) {
            SDKLog.INSTANCE.d(TAG, "peek,get null");
            this.checkScheduled = false;
            return;
        }
        SDKLog.INSTANCE.d(TAG, "show dialog,host type:" + peek.getHostType());
        if (peek.getHostType() == 0) {
            launchDialogActivity();
        } else {
            showNextTask();
        }
    }

    /**
     * The queue is registered by id before the activity is requested.
     */
    private final synchronized void launchDialogActivity() {
        DialogActivity.Companion.getTaskQueueMap().put(this.taskQueueId, this);
        this.session.getServiceBridge().startDialogActivity(new DialogActivityBean(this.session.getPackageName(), "com.hihonor.gamecenter.fallback.core.dialog.DialogActivity", this.taskQueueId));
    }

    /**
     * Waits 300 ms. While a FINISH_SYSTEM_DIALOG is pending this call is ignored, so a pending
     * 3000 ms wait keeps its longer delay.
     */
    public final void scheduleSystemDismiss() {
        if (!this.handler.hasMessages(FINISH_SYSTEM_DIALOG)) {
            SDKLog.INSTANCE.d(TAG, "system dialog dismiss");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = FINISH_SYSTEM_DIALOG;
            handler.sendMessageDelayed(obtain, FINISH_SYSTEM_DIALOG_DELAY);
        } else {
            SDKLog.INSTANCE.d(TAG, "system dialog dismiss,has msg");
        }
    }

    private final void scheduleSystemDismissDelayed() {
        if (!this.handler.hasMessages(FINISH_SYSTEM_DIALOG)) {
            SDKLog.INSTANCE.d(TAG, "system dialog dismiss delay");
            Handler handler = this.handler;
            Message obtain = Message.obtain();
            obtain.what = FINISH_SYSTEM_DIALOG;
            handler.sendMessageDelayed(obtain, 3000);
            return;
        }
        SDKLog.INSTANCE.d(TAG, "system dialog dismiss,has msg");
    }

    /**
     * Only acts while an overlay dialog exists. It closes that dialog and blocks resuming, then
     * retries the visibility check after 2000 ms; a visible answer clears hungUp in onSdkVisible.
     */
    public final synchronized void hangup() {
        SDKLog.INSTANCE.d(TAG, "hangup -> " + this.hungUp);
        if (this.hungUp) {
            return;
        }
        Dialog current = this.systemWindowDialog;
        if (current != null) {
            this.hungUp = true;
            SDKLog.INSTANCE.i(TAG, "hangup finish dialog: @" + current.hashCode());
            postFinishSystemWindow();
            this.handler.postDelayed(() -> resumeFromSystemDialog$lambda$3(this), 2000);
        } else {
            SDKLog.INSTANCE.d(TAG, "current system dialog is null");
        }
    }

    /**
     * Finishes this queue's activity, if any, and removes both map entries so that the activity no
     * longer maps to this queue.
     */
    private static final void finishActivityDialog$lambda$0(DialogTaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        DialogActivity activity = (DialogActivity) DialogActivity.Companion.getActivityMap().get(queue);
        if (activity != null) {
            activity.finish();
        }
        DialogActivity.Companion.getActivityMap().remove(queue);
        DialogActivity.Companion.getTaskQueueMap().remove(Integer.valueOf(queue.taskQueueId));
    }

    private static final void finishSystemWindow$lambda$1(DialogTaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        SDKLog.INSTANCE.d(TAG, "finishSystemWindow:" + queue.systemWindowDialog);
        CallbackDialog callbackDialog = queue.systemWindowDialog;
        if (callbackDialog != null) {
            callbackDialog.dismiss();
        }
    }

    /**
     * Runs on the main thread after showNextTask; a task marked dismissed in the meantime is
     * skipped and the check starts again.
     */
    private static final void showDialog$lambda$2(DialogTask<?> head, DialogTaskQueue queue, CallbackDialog dialog) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (head.isDismissRequested()) {
            SDKLog.INSTANCE.i(TAG, "show next,but head task is dismissed @" + queue.hashCode());
            queue.checkVisibleAndShowDialog();
            return;
        }
        dialog.show();
        head.setShown(true);
    }

    private static final void resumeFromSystemDialog$lambda$3(DialogTaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        queue.checkVisibleAndShowDialog();
    }

    /**
     * Only the first check posted after a reset runs, so adding several tasks in a row starts a
     * single check.
     */
    private static final void checkVisibleOnce$lambda$4(DialogTaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        if (!queue.checkScheduled) {
            queue.checkVisibleAndShowDialog();
            queue.checkScheduled = true;
        }
    }

    private static final void checkVisibleAndShowDialog$lambda$5(boolean visible, DialogTaskQueue queue) {
        Intrinsics.checkNotNullParameter(queue, "queue");
        if (visible) {
            queue.checkInProgress = false;
            queue.onSdkVisible();
        }
    }

    public final void setSystemWindowDialog(@Nullable CallbackDialog callbackDialog) {
        this.systemWindowDialog = callbackDialog;
    }

    public final void setCanShowNext(boolean canShowNext) {
        this.canShowNext = canShowNext;
    }

    public final boolean getCanShowNext() {
        return this.canShowNext;
    }

    /**
     * LinkedList.add always returns true; the check is posted even when a dialog is already
     * showing.
     */
    public final boolean addTask(@NotNull DialogTask<?> element) {
        Intrinsics.checkNotNullParameter(element, "element");
        boolean add = this.taskQueue.add(element);
        this.handler.post(() -> checkVisibleOnce$lambda$4(this));
        return add;
    }

    @Nullable
    public final CallbackDialog getActivityDialog() {
        return this.activityDialog;
    }

    @Nullable
    public final CallbackDialog getSystemWindowDialog() {
        return this.systemWindowDialog;
    }

    /**
     * Returns false when the task is absent, for example after the queue has already polled it.
     */
    public final synchronized boolean removeTask(@NotNull DialogTask<?> dialogTask) {
        Intrinsics.checkNotNullParameter(dialogTask, "dialogTask");
        return this.taskQueue.remove(dialogTask);
    }

    /**
     * Waits 300 ms; ignored while a FINISH_ACTIVITY is pending, so the first delay scheduled wins.
     */
    public final void scheduleActivityDismiss() {
        if (this.handler.hasMessages(FINISH_ACTIVITY)) {
            SDKLog.INSTANCE.d(TAG, "activity dialog dismiss,has msg");
            return;
        }
        SDKLog.INSTANCE.d(TAG, "activity dialog dismiss");
        Handler handler = this.handler;
        Message obtain = Message.obtain();
        obtain.what = FINISH_ACTIVITY;
        handler.sendMessageDelayed(obtain, 300);
    }

    /**
     * Waits 3000 ms; it has the same one-pending rule as scheduleActivityDismiss.
     */
    final void scheduleActivityDismissDelayed() {
        if (this.handler.hasMessages(FINISH_ACTIVITY)) {
            SDKLog.INSTANCE.d(TAG, "activity dialog dismiss,has msg");
            return;
        }
        SDKLog.INSTANCE.d(TAG, "activity dialog dismiss delay");
        Handler handler = this.handler;
        Message obtain = Message.obtain();
        obtain.what = FINISH_ACTIVITY;
        handler.sendMessageDelayed(obtain, 3000);
    }

    /**
     * Uses a zero delay but still goes through the handler, so showNext runs after the current
     * dismiss handling returns.
     */
    final void scheduleActivityDismissImmediately() {
        if (this.handler.hasMessages(FINISH_ACTIVITY)) {
            SDKLog.INSTANCE.d(TAG, "activity dialog dismiss,has msg");
            return;
        }
        SDKLog.INSTANCE.d(TAG, "activity dialog dismiss immediately");
        Handler handler = this.handler;
        Message obtain = Message.obtain();
        obtain.what = FINISH_ACTIVITY;
        handler.sendMessageDelayed(obtain, 0);
    }

    /**
     * Handles FINISH_ACTIVITY by showing the next head task inside this queue's DialogActivity, or
     * by handing off when that is not possible.
     */
    public final void showNext() {
        if (this.stopped) {
            SDKLog.INSTANCE.i(TAG, "show next, taskQueue is stop,@" + hashCode());
            return;
        }
        if (this.hungUp) {
            SDKLog.INSTANCE.i(TAG, "show next, taskQueue is hangup,@" + hashCode());
            return;
        }
        DialogTask<?> peek = this.taskQueue.peek();
        if (peek == null) {
            this.checkScheduled = false;
            SDKLog.INSTANCE.i(TAG, "show next,but peek taskQueue is empty,@" + hashCode());
            postFinishActivity();
            return;
        } else if (peek.getHostType() == 1) {
            SDKLog.INSTANCE.i(TAG, "show next,but head task show on system window,@" + hashCode());
            checkVisibleAndShowDialog();
            postFinishActivity();
            return;
        } else {
            // The activity for this queue is looked up in DialogActivity's activityMap; a missing,
            // finishing or destroyed one falls through to the branch below.
            DialogActivity mActivity = (DialogActivity) DialogActivity.Companion.getActivityMap().get(this);
            if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                DialogTask<?> task = this.taskQueue.poll();
                if (task == null) {
                    this.checkScheduled = false;
                    SDKLog.INSTANCE.i(TAG, "show next,but taskQueue is empty,@" + hashCode());
                    postFinishActivity();
                    return;
                }
                SDKLog.INSTANCE.d(TAG, "show next ,@" + hashCode());
                CallbackDialog buildDialog = buildActivityDialog(task, mActivity);
                // A task marked dismissed before showing is dropped (it has already been polled),
                // and the check starts over for the next one.
                if (task.isDismissRequested()) {
                    SDKLog.INSTANCE.i(TAG, "show next,but head task is dismissed @" + hashCode());
                    checkVisibleAndShowDialog();
                    return;
                } else {
                    buildDialog.show();
                    this.activityDialog = buildDialog;
                    task.setShown(true);
                    return;
                }
            }
            SDKLog.INSTANCE.i(TAG, "show next,but activity is finished,size:" + this.taskQueue.size() + ",@" + (mActivity != null ? mActivity.hashCode() : 0));
            // With tasks left, the check runs again, and onSdkVisible relaunches the activity for
            // a type-0 head.
            if (this.taskQueue.size() > 0) {
                checkVisibleAndShowDialog();
            } else {
                this.checkScheduled = false;
            }
        }
    }

    /**
     * Messages still pending keep running, but showNext, resumeFromSystemDialog and onSdkVisible
     * all return while stopped is set.
     */
    public final synchronized void stop() {
        this.stopped = true;
        postFinishActivity();
        postFinishSystemWindow();
    }

    private final void postFinishActivity() {
        this.handler.post(() -> finishActivityDialog$lambda$0(this));
    }

    private final void postFinishSystemWindow() {
        this.handler.post(() -> finishSystemWindow$lambda$1(this));
    }

    /**
     * The activity itself is the dialog context, and its dismiss callback routes back into this
     * queue's FINISH_ACTIVITY scheduling.
     */
    private final CallbackDialog buildActivityDialog(DialogTask<?> dialogTask, DialogActivity activity) {
        dialogTask.attachContext(activity);
        CallbackDialog dialog = dialogTask.buildDialog();
        dialog.setDialogActivityCallback(new ActivityDismissCallback(dialogTask, this));
        return dialog;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public final synchronized int getTaskCount() {
        return this.taskQueue.size();
    }
}
