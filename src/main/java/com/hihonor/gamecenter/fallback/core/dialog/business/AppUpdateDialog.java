/*
 * Builder, a DialogTask, makes the dialog in newDialog from its context. The constructor fills the
 * title, notes and button labels, and the setters adjust them afterwards. Presses on the two
 * buttons arrive through TwoButtonDialog's onPositive and onNegative.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.util.DeviceInfo2;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UpdateDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The game's self-update prompt: the new version and its notes. Update reports how to update: 2
 * the store's deep link when there is one and a store is installed, 1 the download manager when a
 * store is installed, else 0 the game's own package. Later (absent for a forced update) or any
 * other dismissal reports onCancel.
 */
public final class AppUpdateDialog extends TwoButtonDialog {
    private final AppInfoBtoBean appInfo;
    private final UpdateDialogListener listener;

    public AppUpdateDialog(Context context, AppInfoBtoBean appInfo, UpdateDialogListener listener) {
        super(context);
        this.appInfo = appInfo;
        this.listener = listener;
        titleView.setText(text("game_sdk_new_version", ResourceIdsString.newVersion) + " " + appInfo.getVersionName());
        messageView.setText(appInfo.getUpdateDescription());
        negativeButton.setText(text("game_sdk_later", ResourceIdsString.later));
        positiveButton.setText(text("game_sdk_update", ResourceIdsString.game_sdk_update));
    }

    /** Shows the version code of the update beside its name. */
    public final void setVersionCode(String versionCode) {
        // Rebuilds the whole title rather than appending, so repeat calls do not stack; name 2.1
        // and code 210 give the version text followed by 2.1 (210).
        titleView.setText(text("game_sdk_new_version", ResourceIdsString.newVersion) + " " + appInfo.getVersionName() + " (" + versionCode + ")");
    }

    /** A forced update has no Later button. */
    public final void setForceUpdate(boolean forceUpdate) {
        // Only hides: false leaves the button as it is and never shows it again after an earlier
        // true.
        if (forceUpdate) {
            hideNegative();
        }
    }

    @Override
    protected void onPositive() {
        DeviceInfo2 device = DeviceInfo2.INSTANCE;
        // Either store counts; the deep link matters only once one is present.
        boolean storeInstalled = device.isGameCenterInstalled() || device.isAppMarketInstalled();
        // A store installed with an empty deep link gives 1; no store gives 0 even when a deep
        // link exists.
        listener.onConfirm(!storeInstalled ? 0 : TextUtils.isEmpty(appInfo.getAppStoreUpdateDeepLink()) ? 1 : 2);
    }

    @Override
    protected void onNegative() {
        listener.onCancel();
    }

    public static final class Builder extends DialogTask<AppUpdateDialog> {
        private final AppInfoBtoBean appInfo;
        private final UpdateDialogListener listener;

        public Builder(Session session, AppInfoBtoBean appInfo, UpdateDialogListener listener, Function0<Unit> initBlock) {
            super(session, 0, initBlock);
            this.appInfo = appInfo;
            this.listener = listener;
        }

        @Override
        public AppUpdateDialog newDialog() {
            return new AppUpdateDialog(getContext(), appInfo, listener);
        }
    }
}
