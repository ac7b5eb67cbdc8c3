/*
 * Reuses LoginHonorAccountHandler's process by overriding only run. Body parsing, the error
 * mapping and storing the open id all stay the same. The account step becomes
 * LoginSessionManager.logout instead of login.
 */
package sdk.login;

import account.login.LoginSessionManager;
import c.f.c.b.b.callback.ChannelCallback;
import c.f.c.b.b.callback.ResultCallback;

import org.jetbrains.annotations.NotNull;

/**
 * client_open_honor_account: the account change. The account signed in afterwards comes back with a
 * new authorization code (login type "2"); with no account signed in the change fails.
 */
public final class AuthCodeLoginHandler extends LoginHonorAccountHandler {
    @Override
    protected void run(String appId, ChannelCallback callback) {
        // The logout answers through a ResultCallback whose onData has two arguments; this adapter
        // forwards failures unchanged.
        new LoginSessionManager().logout(appId, new ResultCallback() {
            @Override
            public void onResult(int resultCode, String resultMsg) {
                callback.onResult(resultCode, resultMsg);
            }

            @Override
            public void onData(@NotNull String openId, @NotNull String authorizationCode) {
                // Adds login type "2" so that the shared onData in process answers like any other
                // sign-in.
                callback.onData(openId, authorizationCode, "2");
            }
        });
    }
}
