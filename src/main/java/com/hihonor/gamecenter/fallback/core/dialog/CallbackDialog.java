/*
 * A Dialog that reports its own closing to one DialogDismissCallback and passes a close mode:
 * dismiss sends 0, dismissFromUserClickToJumpToOtherApp sends 1 and dismissImmediately sends 2,
 * matching the constants. DialogTaskQueue turns these modes into how long it waits before showing
 * the next task. The dismissed flag lets the callback fire at most once, however many close calls
 * arrive, and getDialogTask returns the DialogTask that built the dialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import app.resource.ResourceIdResolver;
import app.ui.styleables.PairIds;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CallbackDialog extends Dialog {
    public static final int DISMISS_DELAY = 1;
    public static final int DISMISS_IMMEDIATELY = 2;
    public static final int DISMISS_NORMAL = 0;
    @NotNull
    private static final String TAG = "CallbackDialog";
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Kept as passed in because a themed Dialog's own getContext returns a wrapper, so the
     * Activity check in doDismiss needs this reference.
     */
    @NotNull
    private final Context context;
    @Nullable
    private DialogDismissCallback dialogCallback;
    @Nullable
    private DialogTask<?> dialogTask;
    /**
     * Set after the first close call, whether or not a callback was attached; later calls still
     * close the window but only log.
     */
    private boolean dismissed;

    public CallbackDialog(@NotNull Context context) {
        // The transparent dialog theme is looked up by name at construction time.
        super(context, ResourceIdResolver.instance.getStyleId(context, "Theme.Hihonor.GameCoreTransparentDialog", PairIds.secondPairId));
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Nullable
    public final DialogTask<?> getDialogTask() {
        return this.dialogTask;
    }

    public final void setDialogActivityCallback(@NotNull DialogDismissCallback dialogCallback) {
        Intrinsics.checkNotNullParameter(dialogCallback, "dialogCallback");
        this.dialogCallback = dialogCallback;
    }

    public final void setDialogTask(@Nullable DialogTask<?> dialogTask) {
        this.dialogTask = dialogTask;
    }

    /**
     * Shared by dismiss and dismissImmediately.
     */
    private final void doDismiss(int closeMode) {
        Context context = this.context;
        // When the host Activity is already destroyed, the window close is skipped, but the
        // callback below still runs so the queue can advance.
        if (context instanceof Activity) {
            if (!((Activity) context).isDestroyed()) {
                super.dismiss();
            } else {
                SDKLog.INSTANCE.d(TAG, "context is activity,it has been finished");
            }
        } else {
            super.dismiss();
        }
        // With no callback attached, nothing is notified, yet the flag is still set, so attaching
        // one later gets no report for this dialog.
        if (!this.dismissed) {
            SDKLog.INSTANCE.d(TAG, "dialogCallback dismiss");
            DialogDismissCallback dialogDismissCallback = this.dialogCallback;
            if (dialogDismissCallback != null) {
                dialogDismissCallback.onDismissed(closeMode, this);
            }
            this.dismissed = true;
            return;
        }
        SDKLog.INSTANCE.d(TAG, "already dismissed");
    }

    @Override
    public void dismiss() {
        doDismiss(0);
    }

    /**
     * Closes the window without the destroyed-activity check that doDismiss applies and reports
     * mode 1, which makes both queues wait 3000 ms before the next task.
     */
    public void dismissFromUserClickToJumpToOtherApp() {
        super.dismiss();
        if (!this.dismissed) {
            SDKLog.INSTANCE.d(TAG, "dialogCallback dismiss delay");
            DialogDismissCallback dialogDismissCallback = this.dialogCallback;
            if (dialogDismissCallback != null) {
                dialogDismissCallback.onDismissed(1, this);
            }
            this.dismissed = true;
            return;
        }
        SDKLog.INSTANCE.d(TAG, "already dismissed");
    }

    public void dismissImmediately() {
        doDismiss(2);
    }

    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
