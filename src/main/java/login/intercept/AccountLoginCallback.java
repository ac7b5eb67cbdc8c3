/*
 * Receives the outcome of the account-switch request that AccountWelcomeIntercept starts, and
 * decides whether init carries on through the stored Next or ends through the session's callback
 * manager. The intercept reference is used only to reach its private session through the static
 * getSession accessor.
 */
package login.intercept;

import app.sdk.api.util.ToastUtil;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.interfaces.ResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class AccountLoginCallback implements ResultCallback {
    /**
     * May be null, so every proceed call below checks it first.
     */
    final Intercept.Next next;
    final AccountWelcomeIntercept intercept;

    AccountLoginCallback(Intercept.Next next,AccountWelcomeIntercept intercept) {
        this.next=next;
        this.intercept = intercept;
    }

    @Override
    public void onAuthResult(@NotNull String openid, @NotNull String author, @NotNull String loginType) {
        if (next != null) {
            next.proceed();
        }
    }

    @Override
    public void onError(int code, @NotNull String message) {
        // There are four outcomes. A missing account, or any code not listed, fails the session's
        // callback. A failed switch shows a toast and still proceeds. REMOVE_ACCOUNT_WELCOME is
        // only logged, so this method neither proceeds nor fails for it.
        if (code == ErrorCode.NotExist_Account_Center.getCode()) {
            AccountWelcomeIntercept.getSession(intercept).getCallbackManager().fail(code, message);
        } else if (code == ApiException.SERVICE_ERROR_CHANGE_ACCOUNT_FAIL) {
            ToastUtil.INSTANCE.showToast(ResourceIdsString.change_account_fail);
            if (next != null) {
                next.proceed();
            }
        } else if (code == ErrorCode.REMOVE_ACCOUNT_WELCOME.getCode()) {
            SDKLog.INSTANCE.i("WIntercept", "change fail " + code + "," + message);
        } else {
            SDKLog.INSTANCE.i("WIntercept", "change fail " + code + "," + message);
            AccountWelcomeIntercept.getSession(intercept).getCallbackManager().fail(code, message);
        }
    }
}
