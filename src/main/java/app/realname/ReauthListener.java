/*
 * Answers the notification prompt shown when the real-name dialog reports mode 1, either by
 * restarting entry or by ending the game.
 */
package app.realname;

import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;

public final class ReauthListener implements ConfirmListener {
    final RealNameAuth auth;
    final RealNameResultListener listener;

    ReauthListener(RealNameAuth realNameAuth, RealNameResultListener listener) {
        this.auth = realNameAuth;
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        // Reopens the entry dialog and stores the same listener again, so the prompt can repeat
        // each time entry is abandoned.
        this.auth.registerRealNameListener(this.listener);
    }

    @Override
    public void onCancel() {
        // Cancelling calls no result listener; the stored name fields are emptied before the kill
        // request.
        this.auth.getSession().setIdNumber("");
        this.auth.getSession().setRealName("");
        this.auth.getSession().getServiceBridge().killProcessDelayed("1");
    }
}
