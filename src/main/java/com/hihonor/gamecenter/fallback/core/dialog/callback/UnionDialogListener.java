/*
 * Argument-free callbacks for a confirm choice and a cancel choice.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

public interface UnionDialogListener {

    void onConfirm();

    void onCancel();
}
