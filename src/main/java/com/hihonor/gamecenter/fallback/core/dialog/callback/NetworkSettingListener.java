/*
 * Callbacks of the no-network dialog: one for the settings button and one for dismissal.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Listener of the no-network dialog: the settings button, and every dismissal of the dialog.
 */
public interface NetworkSettingListener {
    void onGoSetting();

    void onDismiss();
}
