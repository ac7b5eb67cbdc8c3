/*
 * Real-name notice built as a TwoButtonDialog: the constructor sets the title, the message and
 * both button labels, and the hooks forward the choice to the ConfirmListener. The Builder holds
 * the listener until the task asks for the dialog through newDialog.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;

import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.session.Session;

/**
 * Shown after the real-name form was closed: playing needs real-name verification. Verify reports
 * onConfirm, Quit game or any other dismissal onCancel.
 */
public final class RealNameNotificationDialog extends TwoButtonDialog {
    private final ConfirmListener listener;

    public RealNameNotificationDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        // The texts are resolved like the other dialogs' texts: by name, with the bundled string
        // id as the fallback.
        titleView.setText(text("game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user));
        messageView.setText(text("game_sdk_real_name_required", ResourceIdsString.realNameRequired));
        negativeButton.setText(text("game_sdk_quit_game", ResourceIdsString.game_sdk_quit_game));
        positiveButton.setText(text("game_sdk_real_name_verify", ResourceIdsString.realNameVerify));
    }

    @Override
    protected void onPositive() {
        listener.onConfirm();
    }

    @Override
    protected void onNegative() {
        listener.onCancel();
    }

    public static final class Builder extends DialogTask<RealNameNotificationDialog> {
        private final ConfirmListener listener;

        public Builder(Session session, ConfirmListener listener) {
            super(session);
            this.listener = listener;
        }

        @Override
        public RealNameNotificationDialog newDialog() {
            // Each call makes a new dialog, and every one shares the single listener, so every
            // dialog the task shows reports to the same place.
            return new RealNameNotificationDialog(getContext(), listener);
        }
    }
}
