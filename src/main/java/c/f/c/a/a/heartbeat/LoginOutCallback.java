package c.f.c.a.a.heartbeat;

import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the stored "first login out" flag read after heartbeat error 7001 or 7002.
 */
final class LoginOutCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    final HeartBeatManager heartBeatManager;
    final Session session;
    final BooleanCallback listener;

    @Override
    public Unit invoke(Boolean value) {
        invoke(value.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean z) {
        // If true, the dialog is shown and the flag is cleared so it does not show again; if false,
        // the heartbeat is answered "not logged in" at once, as the dialog's outcomes answer it.
        if (z) {
            HeartBeatManager.showLoginDialogFor(heartBeatManager, session, listener);
            session.getServiceBridge().putPreferenceData("sp_key_account_first_login_out", Boolean.FALSE);
        } else {
            listener.onResult(false);
        }
    }

    LoginOutCallback(HeartBeatManager heartBeatManager, Session session, BooleanCallback booleanCallback) {
        super(1);
        this.heartBeatManager = heartBeatManager;
        this.session = session;
        this.listener = booleanCallback;
    }
}
