/*
 * Shows a non-cancelable download progress dialog with a message, a percentage text, a progress
 * bar, an optional title and an optional cancel control. Callers update it through the chained
 * setProgress and setMessage and register a DialogListener with setCancelListener. The
 * clickDismissed flag, shared by the cancel handler, the delayed dismiss methods and dismiss(),
 * decides which listener calls occur. Cancel reports onCancel, and onDismiss is sent only when the
 * dialog closes without either path running first. The nested Builder lets a DialogTask create it
 * with the two visibility flags.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.context.AppContext;
import app.sdk.api.util.AsyncExecutor;
import app.resource.ResourceIdResolver;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.ViewIds;

import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UseCompatLoadingForDrawables"})
public final class DownloadProgressDialog extends BaseDialog {
    // Log tag "DPDialog" used for every SDKLog call here.
    @NotNull
    private final String TAG;
    // True once cancel was clicked or a delayed dismiss was requested; dismiss() then skips
    // onDismiss.
    private boolean clickDismissed;
    @Nullable
    private Button cancelButton;

    @Nullable
    private ProgressBar progressBar;

    @Nullable
    private TextView messageView;

    @Nullable
    private TextView progressTextView;

    @Nullable
    private TextView titleView;

    @Nullable
    private DialogListener cancelListener;

    // View ids are resolved against the context given here, while the title, progress and message
    // texts are resolved against the application context.
    public DownloadProgressDialog(@NotNull Context context, boolean hideCancel, boolean showTitle) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.TAG = "DPDialog";
        ResourceIdResolver resourceIdResolver = ResourceIdResolver.instance;
        setContentView(resourceIdResolver.getLayoutId(context, "gcjoint_sdk_dialog_download_progress", LayoutRes.downloadProgress));
        setCancelable(false);
        this.messageView = (TextView) findViewById(resourceIdResolver.getIdId(context, "tv_message", ViewIds.tvMessage));
        this.progressTextView = (TextView) findViewById(resourceIdResolver.getIdId(context, "tv_progress", ViewIds.tvProgress));
        this.cancelButton = (Button) findViewById(resourceIdResolver.getIdId(context, "tv_cancel", ViewIds.tvCancel));
        this.progressBar = (ProgressBar) findViewById(resourceIdResolver.getIdId(context, "progress_bar", ViewIds.progressBar));
        this.titleView = (TextView) findViewById(resourceIdResolver.getIdId(context, "game_sdk_hwdialogpattern_title", ViewIds.hwdialogpatternTitle));

        // The cancel view is looked up again as a TextView; the non-null check throws if the
        // layout lacks it, even when hideCancel is true.
        View findViewById = findViewById(resourceIdResolver.getIdId(context, "tv_cancel", ViewIds.tvCancel));
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; setText receives a string resource id,
        // which TextView resolves itself.
        if (showTitle) {
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setVisibility(0);
            }
            TextView textView3 = this.titleView;
            if (textView3 != null) {
                textView3.setText(resourceIdResolver.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_service_apk_install", ResourceIdsString.stringServiceApkInstall));
            }
        } else {
            TextView textView4 = this.titleView;
            if (textView4 != null) {
                textView4.setVisibility(8);
            }
        }
        if (hideCancel) {
            textView.setVisibility(8);
        } else {
            textView.setVisibility(0);
            // A cancel click only logs, sets clickDismissed and calls onCancel; it does not close
            // the dialog, and any later dismiss() skips onDismiss.
            textView.setOnClickListener(view -> {
                String str = this.TAG;
                SDKLog.INSTANCE.i(str, "ProgressDialog cancel click cancelListener =" + this.cancelListener);
                this.clickDismissed = true;
                DialogListener dialogListener = this.cancelListener;
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
            });
        }
    }

    // Carries hideCancel and showTitle to the dialog; newDialog delegates to create, which needs a
    // non-null task context.
    public static final class Builder extends DialogTask {

        private final boolean hideCancel;
        private final boolean showTitle;

        public Builder(@NotNull Session session, boolean hideCancel, boolean showTitle, @NotNull Function0<Unit> initBlock) {
            super(session, 0, initBlock);
            Intrinsics.checkNotNullParameter(session, "session");
            Intrinsics.checkNotNullParameter(initBlock, "initBlock");
            this.hideCancel = hideCancel;
            this.showTitle = showTitle;
        }

        @Override
        public CallbackDialog newDialog() {
            return this.create();
        }

        @NotNull
        public DownloadProgressDialog create() {
            Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            return new DownloadProgressDialog(context, this.hideCancel, this.showTitle);
        }
    }

    @NotNull
    public final DownloadProgressDialog setProgress(int progress) {
        TextView textView = this.progressTextView;
        if (textView != null) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            AppContext appContext = AppContext.INSTANCE;
            String string = appContext.getAppContext().getString(ResourceIdResolver.instance.getStringId(appContext.getAppContext(),
                    "game_sdk_progress", ResourceIdsString.stringProgress));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        return this;
    }

    @NotNull
    public final DownloadProgressDialog setMessage(int messageResId) {
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(AppContext.INSTANCE.getAppContext().getResources().getText(messageResId));
        }
        return this;
    }

    // Replaces any earlier listener; it receives onCancel from the cancel control and from
    // dismissDelayedWithListener, and onDismiss from dismiss().
    public final void setCancelListener(@NotNull DialogListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.cancelListener = listener;
    }

    // Closes after the delay without a cancel listener; onDismiss is not sent either.
    public final void dismissDelayed(long delayMillis) {
        dismissDelayedWithListener(delayMillis, null);
    }

    // clickDismissed is set at once rather than when the delay ends, so any dismiss before or at
    // the delayed run skips onDismiss. The delayed task calls listener.onCancel before dismiss().
    public final void dismissDelayedWithListener(long delayMillis, @Nullable CancellationSignal.OnCancelListener listener) {
        SDKLog.INSTANCE.i(TAG, "dpd dismiss");
        this.clickDismissed = true;
        AsyncExecutor.INSTANCE.postDelayed(() -> {
            if (listener != null) {
                listener.onCancel();
            }
            this.dismiss();
        }, delayMillis);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SDKLog.INSTANCE.i(TAG, "isClickDismiss -> " + this.clickDismissed);
        if (!this.clickDismissed) {
            DialogListener dialogListener = this.cancelListener;
            if (dialogListener != null) {
                dialogListener.onDismiss();
            }
        }
    }

}
