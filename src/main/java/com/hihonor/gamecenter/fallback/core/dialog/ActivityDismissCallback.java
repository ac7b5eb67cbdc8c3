/*
 * Connects an activity-hosted dialog's closing to its queue. It marks the task as dismissed and no
 * longer shown, then asks the queue to show the next task after a delay that depends on the close
 * mode.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.Dialog;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityDismissCallback implements DialogDismissCallback {

    final DialogTaskQueue queue;

    final DialogTask<?> task;

    ActivityDismissCallback(DialogTask<?> dialogTask, DialogTaskQueue dialogTaskQueue) {
        this.task = dialogTask;
        this.queue = dialogTaskQueue;
    }

    @Override
    public void onDismissed(int reason, @NotNull CallbackDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.task.markDismissRequested();
        this.task.setShown(false);
        Dialog current = this.queue.getActivityDialog();
        SDKLog.INSTANCE.i(DialogTaskQueue.TAG, "dismiss dialog@" + dialog.hashCode() + ",current activity dialog@" + (current != null ? Integer.valueOf(current.hashCode()) : null));
        // Mode 1 waits 3000 ms and mode 2 posts with no delay; 0 or any other value waits 300 ms.
        if (reason == 1) {
            this.queue.scheduleActivityDismissDelayed();
        } else if (reason != 2) {
            this.queue.scheduleActivityDismiss();
        } else {
            this.queue.scheduleActivityDismissImmediately();
        }
    }
}
