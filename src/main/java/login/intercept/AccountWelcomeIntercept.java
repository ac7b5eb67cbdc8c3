/*
 * Shows a welcome step after login and, if the user asks, lets them switch to another account
 * before init continues. process skips the step when the session is reset. Otherwise it marks the
 * welcome as shown and shows the success dialog: confirming opens a change-account dialog, and
 * cancelling (logged as a timeout) proceeds. Confirming that second dialog sets the session's
 * switching flag and hands off to AccountLoginCallback, which chooses between proceeding and
 * failing. execute is the cancel path and runs at most once, guarded by the cancelable flag.
 */
package login.intercept;

import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountWelcomeIntercept extends Intercept {
    private final Session session;
    // cleared after the first cancel so it is reported only once
    @Nullable
    private Boolean cancelable = Boolean.TRUE;

    public AccountWelcomeIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    /**
     * This static accessor lets AccountLoginCallback, in the same package, reach the private
     * session.
     */
    public static Session getSession(AccountWelcomeIntercept intercept) {
        return intercept.session;
    }

    @Override
    public void execute() {
        if (Intrinsics.areEqual(cancelable, Boolean.TRUE)) {
            SDKLog.INSTANCE.i("sdkInit", "WIntercept cancel");
            // The loading dialog is dismissed and the session marked canceled before the failure
            // is reported. cancelable is flipped before fail runs, so a second execute call skips
            // this whole block.
            session.getScheduler().dismissLoginLoadingDialog();
            session.setCanceled(true);
            cancelable = Boolean.FALSE;
            session.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT_WELCOME.getCode(), ErrorCode.REMOVE_ACCOUNT_WELCOME.getMessage());
        }
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        // super runs first; a reset session then passes straight through without showing any
        // dialog.
        super.process(next);
        if (session.isReset()) {
            if (next != null) {
                next.proceed();
            }
            return;
        }
        session.setWelcomeShown(true);
        session.getScheduler().showLoginSuccess(session, new UnionDialogListener() {
            @Override
            public void onConfirm() {
                SDKLog.INSTANCE.i("sdkInit", "WIntercept confirm");
                showAccountDialog(next);
            }

            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i("sdkInit", "WIntercept timeout");
                if (next != null) {
                    next.proceed();
                }
            }
        });
    }

    private void showAccountDialog(Next next) {
        session.getScheduler().showChangeAccountDialog(session, new ConfirmListener() {
            @Override
            public void onConfirm() {
                fetchLoginResult(next);
            }

            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i("sdkInit", "WIntercept account dialog cancel");
                if (next != null) {
                    next.proceed();
                }
            }
        });
    }

    private void fetchLoginResult(Next next) {
        session.setAccountSwitching(true);
        session.getServiceBridge().openHonorAccount(new GetLoginResultBean(session.getAppId()), new AccountLoginCallback(next,this));
    }
}
