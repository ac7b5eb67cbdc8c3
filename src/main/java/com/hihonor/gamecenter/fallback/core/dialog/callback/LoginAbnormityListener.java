/*
 * Answer of the login-abnormity dialog: either a cancel or an integer choice.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Listener of the login-abnormity dialog: the close icon cancels; onResult gets 1 for Quit and 2
 * for any other dismissal.
 */
public interface LoginAbnormityListener {
    void onCancel();

    void onResult(int choice);
}
