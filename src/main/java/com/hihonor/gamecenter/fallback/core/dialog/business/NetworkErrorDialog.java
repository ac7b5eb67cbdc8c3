/*
 * Shows a network error dialog whose views are built in the constructor, with a go-to-settings
 * button and a cancel icon. Clicks are reported under code "38" through the session's notification
 * handler. The actionTaken flag records whether a button was used, so dismiss reports the separate
 * "4" event only when neither button was pressed. The settings button leaves the dialog open and
 * only notifies the listener. Every dismissal, whatever its cause, ends with the listener's
 * onDismiss.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import event.report.ReportManager;
import app.ui.styleables.DrawableRes;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ViewIds;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.NetworkSettingListener;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.session.Session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"UseCompatLoadingForDrawables"})
public final class NetworkErrorDialog extends BaseDialog {
    // Set by either button before any dismissal, so the dismiss override skips the "4" report.
    private boolean actionTaken;
    @NotNull
    private Session session;
    @Nullable
    private NetworkSettingListener settingListener;
    @NotNull
    private Button goSettingButton;
    @NotNull
    private ImageView cancelIcon;

    public NetworkErrorDialog(@NotNull Context context, @NotNull Session session, @NotNull NetworkSettingListener networkSettingListener) {
        super(context);
        this.session = session;
        this.settingListener = networkSettingListener;
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(context.getDrawable(ResourceIdResolver.instance.getColorId(context, "game_sdk_transparent", DrawableRes.gameSdkTransparent)));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // MATCH_PARENT width and WRAP_CONTENT height: the layout spans the screen width and
            // sizes itself vertically to its content.
            window2.setLayout(-1, -2);
        }
        setContentView(ResourceIdResolver.instance.getLayoutId(context, "gcjoint_sdk_dialog_network_error", LayoutRes.dialogNetworkError));
        // With Dialog's cancelable flag off, neither the back key nor an outside touch cancels the
        // dialog, so only the cancel icon or an explicit dismiss closes it.
        setCancelable(false);
        View settingView = findViewById(ResourceIdResolver.instance.getIdId(context, "go_setting", ViewIds.goSetting));
        this.goSettingButton = (Button) settingView;
        View cancelView = findViewById(ResourceIdResolver.instance.getIdId(context, "iv_cancel", ViewIds.ivCancel));
        this.cancelIcon = (ImageView) cancelView;
        this.goSettingButton.setOnClickListener(view -> onGoSettingClick(this, view));
        this.cancelIcon.setOnClickListener(view -> onCancelClick(this, view));
    }

    private static final void onGoSettingClick(NetworkErrorDialog dialog, View view) {
        ReportManager.reportPopClickWithDefaults(dialog.session.getNotificationHandler(), "38", "1", null, 4, null);
        dialog.actionTaken = true;
        NetworkSettingListener networkSettingListener = dialog.settingListener;
        if (networkSettingListener != null) {
            // The dialog is not dismissed here, so it stays showing until something calls dismiss.
            networkSettingListener.onGoSetting();
        }
    }

    private static final void onCancelClick(NetworkErrorDialog dialog, View view) {
        ReportManager.reportPopClickWithDefaults(dialog.session.getNotificationHandler(), "38", "3", null, 4, null);
        // The flag is set before dismiss so this closing is reported as "3" only, rather than also
        // as "4".
        dialog.actionTaken = true;
        dialog.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The "4" report happens only if no button was pressed; after the settings button, a later
        // dismiss skips it too.
        if (!this.actionTaken) {
            ReportManager.reportPopClickWithDefaults(this.session.getNotificationHandler(), "38", "4", null, 4, null);
        }
        NetworkSettingListener networkSettingListener = this.settingListener;
        if (networkSettingListener != null) {
            // Called on every dismissal after any report, including the one started by the cancel
            // icon.
            networkSettingListener.onDismiss();
        }
    }

    public static final class NetworkErrorDialogFactory extends DialogTask {
        @NotNull
        private final NetworkSettingListener settingListener;

        public NetworkErrorDialogFactory(@NotNull Session session, @NotNull NetworkSettingListener networkSettingListener) {
            super(session, 0, null, 4, null);
            this.settingListener = networkSettingListener;
        }

        @NotNull
        public NetworkErrorDialog createDialog() {
            Context context = getContext();
            Session session = getSession();
            NetworkSettingListener networkSettingListener = this.settingListener;
            // Each call builds a new dialog, and every dialog it builds shares the one listener
            // given to the factory.
            return new NetworkErrorDialog(context, session, networkSettingListener);
        }

        @Override
        public CallbackDialog newDialog() {
            return createDialog();
        }
    }
}
