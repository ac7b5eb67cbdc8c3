/*
 * Callback pair reporting a confirm choice or a cancel choice, without arguments.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
