/*
 * The constructor builds the sign-in Params once and the getter always returns that same object;
 * with needProfile the scopes are "openid" and "profile", without it only "openid".
 */
package sdk.account;

import com.hihonor.cloudservice.support.account.HonorIdSignInManager;

/** What the SDK asks the account sign-in for: the open id, and the profile when the game needs it. */
public final class SignInOptions {
    private final HonorIdSignInManager.Params signInParams;

    public SignInOptions(String appId, boolean needProfile) {
        signInParams = needProfile ? new HonorIdSignInManager.Params(appId, "openid", "profile")
                : new HonorIdSignInManager.Params(appId, "openid");
    }

    public HonorIdSignInManager.Params getSignInParams() {
        return signInParams;
    }
}
