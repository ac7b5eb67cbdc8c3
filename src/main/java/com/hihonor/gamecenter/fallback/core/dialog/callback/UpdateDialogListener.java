/*
 * Answer of the self-update dialog: a route code on confirm, or a cancel.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Listener of the game self-update dialog. onConfirm gets the way to update: 0 the game's own
 * package, 1 the download manager, 2 the store's deep link.
 */
public interface UpdateDialogListener {
    void onConfirm(int choice);

    void onCancel();
}
