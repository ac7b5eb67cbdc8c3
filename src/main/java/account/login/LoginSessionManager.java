/*
 * Routes account sign-in and sign-out through an AccountLoginUtils client and picks the path from
 * the client's isLogin state. When already signed in, login calls silentSignIn with a wrapper that
 * passes the listener's three values through as they are. Otherwise it calls authorizeLogin with a
 * wrapper that appends a fixed login type. Logout forwards to logOut only when signed in, and
 * otherwise reports a failure code itself. A static session flag is kept apart from all this, and
 * neither login nor logout reads or changes it.
 */
package account.login;

import sdk.account.AccountLoginUtils;
import c.f.c.b.b.callback.ChannelCallback;
import c.f.c.b.b.callback.ResultCallback;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.jvm.internal.Intrinsics;
import g.g.d.z;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginSessionManager {
    /**
     * Single shared instance whose accessors delegate to the static setActive and isActive.
     */
    @NotNull
    public static final SessionCompanion companion = new SessionCompanion((z) null);
    /**
     * Static, so one value is shared by every instance and by the companion accessors.
     */
    private static boolean sessionActive;
    @Nullable
    private AccountLoginUtils client = new AccountLoginUtils();

    public static final void setActive(boolean active) {
        sessionActive = active;
    }

    public static final boolean isActive() {
        return sessionActive;
    }

    /** Sign-in asks for the profile when the game's init said it needs one. */
    public static final boolean getSignInOption() {
        // Returns the same static flag as isActive, not a separately stored option.
        return sessionActive;
    }

    public static final class SessionCompanion {

        private SessionCompanion() {
        }

        /**
         * Ignores its argument and delegates to the private constructor; this is the form used to
         * build the companion field.
         */
        public SessionCompanion(z marker) {
            this();
        }

        public final boolean isSessionActive() {
            return LoginSessionManager.isActive();
        }

        public final void setSessionActive(boolean active) {
            LoginSessionManager.setActive(active);
        }
    }

    public final void login(@NotNull String appid, @NotNull ChannelCallback listener) {
        Intrinsics.checkNotNullParameter(appid, "appid");
        Intrinsics.checkNotNullParameter(listener, "listener");
        boolean loggedIn = false;
        AccountLoginUtils currentClient = this.client;
        if (currentClient != null && currentClient.isLogin()) {
            loggedIn = true;
        }
        // If the client is null, neither branch calls anything, so the listener never receives a
        // callback.
        if (loggedIn) {
            AccountLoginUtils silentClient = this.client;
            if (silentClient != null) {
                silentClient.silentSignIn(appid, new OpenIdCallbackAdapter(listener));
            }
        } else {
            AccountLoginUtils authClient = this.client;
            if (authClient != null) {
                authClient.authorizeLogin(appid, new AuthCodeCallbackAdapter(listener));
            }
        }
    }

    public final void logout(@NotNull String appId, @Nullable ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        boolean loggedIn = false;
        AccountLoginUtils currentClient = this.client;
        if (currentClient != null && currentClient.isLogin()) {
            loggedIn = true;
        }
        // Signed in: the client's logOut becomes responsible for reporting to resultCallback,
        // which is passed on even when null.
        if (loggedIn) {
            AccountLoginUtils logoutClient = this.client;
            if (logoutClient != null) {
                logoutClient.logOut(appId, resultCallback);
                return;
            }
            return;
        }
        // Not signed in: replies directly with SERVICE_ERROR_CHANGE_ACCOUNT_FAIL, and with a null
        // callback the attempt is not reported at all.
        if (resultCallback != null) {
            resultCallback.onResult(ApiException.SERVICE_ERROR_CHANGE_ACCOUNT_FAIL, "honor account logout");
        }
    }
}
