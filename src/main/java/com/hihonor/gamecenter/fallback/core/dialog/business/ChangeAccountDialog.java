/*
 * Confirm dialog for switching account, built on TwoButtonDialog: the constructor fills in the
 * four texts, and the two hooks forward the answer to the ConfirmListener. TwoButtonDialog sends
 * any dismissal that came from neither button to onNegative, so the listener hears exactly one of
 * onConfirm or onCancel. The Factory keeps the listener so that the dialog can be created later
 * from the task's context.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.session.Session;

/**
 * Asks whether to switch to another account: Switch reports onConfirm, anything else onCancel.
 */
public final class ChangeAccountDialog extends TwoButtonDialog {
    private final ConfirmListener listener;

    public ChangeAccountDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        // Each text is looked up by resource name first, and the bundled id is the fallback.
        titleView.setText(text("game_sdk_change_account_title", ResourceIdsString.changeAccountTitle));
        messageView.setText(text("game_sdk_change_account_message", ResourceIdsString.changeAccountMessage));
        negativeButton.setText(text("game_sdk_cancel", ResourceIdsString.cancel));
        positiveButton.setText(text("game_sdk_change_account", ResourceIdsString.changeAccount));
    }

    @Override
    protected void onPositive() {
        listener.onConfirm();
    }

    @Override
    protected void onNegative() {
        listener.onCancel();
    }

    public static final class Factory extends DialogTask<ChangeAccountDialog> {
        private final ConfirmListener listener;

        public Factory(Session session, ConfirmListener listener) {
            super(session);
            this.listener = listener;
        }

        @Override
        public ChangeAccountDialog newDialog() {
            return new ChangeAccountDialog(getContext(), listener);
        }
    }
}
