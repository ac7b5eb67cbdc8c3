/*
 * Callbacks from SingleConfirmDialog: onConfirm receives the dialog, onCancel follows the close
 * icon, and onDismiss reports closings not started by either control.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;

import org.jetbrains.annotations.NotNull;

public interface DialogListener {
    void onConfirm(@NotNull SingleConfirmDialog dialog);

    void onCancel();

    /**
     * 回调接口 监听dialog被销毁.
     */
    void onDismiss();
}
