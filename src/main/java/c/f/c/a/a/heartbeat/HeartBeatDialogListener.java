/*
 * Reacts to the login-abnormity dialog opened after a heartbeat login error. Result 1 schedules
 * the process to be killed and answers false. Any other result reopens the dialog through the
 * manager with the same callback, so the loop continues until the user chooses 1 or cancels.
 * Cancelling also answers false.
 */
package c.f.c.a.a.heartbeat;

import com.hihonor.gamecenter.fallback.core.dialog.callback.LoginAbnormityListener;
import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;

public final class HeartBeatDialogListener implements LoginAbnormityListener {
    final Session session;
    final BooleanCallback callback;
    final HeartBeatManager heartBeatManager;

    @Override // com.hihonor.gamecenter.fallback.core.dialog.callback.LoginAbnormityListener
    public void onResult(int i) {
        if (i == 1) {
            session.getServiceBridge().killProcessDelayed("0");
            callback.onResult(false);
            return;
        }
        HeartBeatManager.showLoginDialogFor(heartBeatManager, session, callback);
    }

    @Override // com.hihonor.gamecenter.fallback.core.dialog.callback.LoginAbnormityListener
    public void onCancel() {
        callback.onResult(false);
    }
    HeartBeatDialogListener(Session session, BooleanCallback callBack, HeartBeatManager heartBeatManager) {
        this.session = session;
        this.callback = callBack;
        this.heartBeatManager = heartBeatManager;
    }
}
