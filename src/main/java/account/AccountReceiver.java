/*
 * Reacts to the account-removal broadcast by tearing down one Session's login state and re-running
 * initialization. onReceive filters the action, sends a logout request through LoginManager,
 * resets the session, and executes the interceptor at the session's current init index. Last, it
 * stores a preference flag under the first-logout key. The Session given at construction is the
 * only state it touches.
 */
package account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostOutBean;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountReceiver extends BroadcastReceiver {
    @NotNull
    public static final AccountReceiverCompanion companion = new AccountReceiverCompanion(null);
    /**
     * The session whose state is reset; every step of onReceive reads or writes it.
     */
    @NotNull
    private final Session session;

    public AccountReceiver(@NotNull Session session) {
        super();
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    public static final class AccountReceiverCompanion {

        private AccountReceiverCompanion() {
        }

        public /* synthetic */ AccountReceiverCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final void logout() {
        new LoginManager(this.session).logout(new LoginManager.LogoutListener<GetLoginHostOutBean>() {
        });
    }

    @Override
    public void onReceive(@Nullable Context context, @Nullable Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        // The hashCode comparison is only a quick pre-check; equals still decides, so a different
        // action with the same hash is still rejected. A null intent or any other action leaves
        // the session untouched.
        if (action == null || action.hashCode() != 1655952122 || !action.equals("com.hihonor.id.ACTION_REMOVE_ACCOUNT")) {
            return;
        }
        SDKLog.INSTANCE.i("AccountReceiver : logout");
        logout();
        // The init index is read only after resetState, so the interceptor chosen is the one at
        // whatever index the reset leaves behind.
        this.session.resetState();
        int i10 = this.session.getCurrentInitIndex();
        Intercept intercept = (Intercept) this.session.getInterceptors().get(i10);
        SDKLog.INSTANCE.i("AccountReceiver : currentInitIndex -> " + i10);
        intercept.execute();
        this.session.getServiceBridge().putPreferenceData("sp_key_account_first_login_out", Boolean.TRUE);
    }
}
