/*
 * Runs the login step of an interceptor chain. It signs the user in through the session's service
 * bridge, checks game state with the returned auth value, fetches login data and, on success,
 * calls next.proceed(). Failures are classified as report types 1, 2 or 4, and certain server
 * codes loop back through retryLoginData and doReconnection into a fresh loginWithAccount, capped
 * by loginTryCount. A cancelled or not-logged-in result instead shows a confirmation dialog whose
 * LoginRetryListener restarts loginWithAccount. startTime, set in process, must be recorded before
 * fetchLoginData, which reports the elapsed load time from it.
 */
package login.intercept;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import account.LoginManager;
import app.config.ConfigListener;
import app.config.DataListener;
import app.context.AppContext;
import event.report.ReportManager;
import app.sdk.api.util.AsyncExecutor;

import com.hihonor.cloudservice.support.account.HonorIdSignInManager;
import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.interfaces.ResultCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 登录拦截器，处理游戏登录逻辑，包括荣耀账号登录和游戏状态检查
 * 支持登录重试机制和错误处理
 * 集成荣耀ID SDK进行用户认证
 */
public final class LoginIntercept extends Intercept {
    @NotNull
    private static final Companion companion = new Companion();

    @NotNull
    private final Session session2;
    /**
     * Counts reconnection attempts on this instance; doReconnection increments it and gives up
     * once it exceeds maxLoginTries.
     */
    private int loginTryCount;
    private long startTime;
    /**
     * With 3, doReconnection signs in again on calls 1 through 3 and stops on the 4th.
     */
    private final int maxLoginTries = 3;
    @NotNull
    private LoginManager dataHelper;

    public LoginIntercept(@NotNull Session sessionManager) {
        super(sessionManager);
        session2 = sessionManager;
        dataHelper = new LoginManager(sessionManager);
    }

    /**
     * Reads the integer between the end of startStr and the first endStr, assuming code begins
     * with startStr (onError checks this with startsWith). For example, "SilentSignIn failed.
     * account error code:31,message:x" yields 31. A null input, a missing endStr or a non-numeric
     * part all fall back to the SIGN_IN_AUTH code.
     */
    private int extractCode(String code, String startStr, String endStr) {
        try {
            if (code != null) {
                String str = code;
                String substring = str.substring(startStr.length(), str.indexOf(endStr));
                return Integer.parseInt(substring);
            }
            SDKLog.INSTANCE.d("sdkInit", "extractCode message is null");
            return ErrorCode.SIGN_IN_AUTH.getCode();
        } catch (Throwable e) {
            SDKLog.INSTANCE.d("sdkInit", "extractCode runCatching onFailure " + e.getMessage());
            return ErrorCode.SIGN_IN_AUTH.getCode();
        }
    }

    /**
     * Returns everything after the first startStr, so "...code:31,message:bad token" gives "bad
     * token". A null input comes back as null, and any exception also returns the input unchanged.
     */
    private String extractMessage(String message, String startStr) {
        try {
            if (message != null) {
                String str = message;
                String substring = str.substring(str.indexOf(startStr) + startStr.length(), message.length());
                return substring;
            }
            SDKLog.INSTANCE.d("sdkInit", "extractMessage message is null");
            return message;
        } catch (Throwable e) {
            SDKLog.INSTANCE.d("sdkInit", "extractMessage runCatching onFailure " + e.getMessage());
            return message;
        }
    }

    /**
     * Static entry used by LoginRetryListener to restart sign-in when the user confirms the retry
     * dialog.
     */
    public static final void requestLogin(LoginIntercept intercept, Intercept.Next next) {
        intercept.loginWithAccount(next);
    }

    public static final Session getSession(LoginIntercept intercept) {
        return intercept.session2;
    }

    private final void loginWithAccount(Intercept.Next next) {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept login");
        // When no Honor ID account is signed in, the loading dialog is dismissed after 400 ms,
        // with exceptions only logged. The sign-in request below is issued either way.
        if (!HonorIdSignInManager.isLogin(AppContext.INSTANCE.getAppContext())) {
            AsyncExecutor.INSTANCE.postDelayed(() -> dismissLoginDialogSafely(this), 400L);
        }
        session2.getServiceBridge().loginHonorAccount(new GetLoginResultBean(session2.getAppId()), new ResultCallback() {
            @Override
            public void onAuthResult(@NotNull String openid, @NotNull String author, @NotNull String loginType) {
                SDKLog.INSTANCE.i("sdkInit", "LDIntercept honor account success");
                // The openid and logged-in flag are stored before checkGameState runs, so later
                // steps see an authenticated session. The loading dialog is shown only outside
                // silent mode.
                session2.setOpenId(openid);
                session2.setAccountLoggedIn(true);
                if (!session2.isSilentMode()) {
                    session2.getScheduler().showLoginLoadingDialog();
                }
                LoginIntercept.this.checkGameState(next, author, loginType);
            }

            @Override
            public void onError(int code, @NotNull String errMsg) {
                SDKLog.INSTANCE.i("sdkInit", "LDIntercept honor account fail");
                session2.getScheduler().dismissLoginLoadingDialog();
                // Classifies the failure: SIGN_IN_AUTH with the SilentSignIn prefix is type 2,
                // SIGN_IN_AUTH with the Authorization prefix is type 4, and anything else is type
                // 1. Types 2 and 4 report the code and message parsed out of errMsg instead of the
                // raw values.
                int loginType = 1;
                if (code == ErrorCode.SIGN_IN_AUTH.getCode() && errMsg.startsWith("SilentSignIn failed. account error code:")) {
                    loginType = 2;
                } else if (code != ErrorCode.SIGN_IN_AUTH.getCode() || !errMsg.startsWith("Authorization failed. account error code:")) {
                    loginType = 1;
                } else {
                    loginType = 4;
                }
                int code2 = code;
                if (loginType == 2) {
                    session2.getNotificationHandler().reportLoginError(2, extractCode(errMsg, "SilentSignIn failed. account error code:", ",message:"), extractMessage(errMsg, ",message:"));
                } else if (loginType == 4) {
                    session2.getNotificationHandler().reportLoginError(4, extractCode(errMsg, "Authorization failed. account error code:", ",message:"), extractMessage(errMsg, ",message:"));
                } else {
                    session2.getNotificationHandler().reportLoginError(1, code, errMsg);
                }
                SDKLog.INSTANCE.d("sdkInit", "LDIntercept code:" + code2);
                // Only a not-logged-in or cancelled result offers the retry dialog; every other
                // code ends the login through the callback manager with the original code and
                // message.
                if (code2 != ErrorCode.GAME_STATE_NOT_LOGIN.getCode() && code2 != ErrorCode.GAME_CANCEL_LOGIN.getCode()) {
                    session2.getCallbackManager().fail(code2, errMsg);
                } else {
                    showDialogDelayed(next);
                }
            }
        });
    }

    /**
     * Runs after checkGameState succeeds. str is the loginType from the auth result, and "0", "1"
     * and anything else map to report types 2, 4 and 1, matching the classification in onError.
     */
    private final void fetchLoginData(final Intercept.Next next, final String str) {
        session2.getDispatcher().getLoginData(new DataListener<GetLoginHostBean>() {
            @Override
            public void onSuccess(@NotNull GetLoginHostBean t) {
                session2.setLoginState(1);
                SDKLog.INSTANCE.i("sdkInit", "LDIntercept login data success");
                GetLoginHostBean.GetLoginHostInfo data = t.getData();
                session2.setLoginDataState(1);
                // This is the time elapsed since process set startTime.
                long realtime = SystemClock.elapsedRealtime() - LoginIntercept.this.getStartTime();
                ReportManager.reportLoadTimeWithDefaults(session2.getNotificationHandler(), "2", "7", realtime, str, 0, null, 48, null);
                dataHelper.handleLoginInfo(data);
                dataHelper.clearSession();
                if (TextUtils.equals(str, "0")) {
                    session2.getNotificationHandler().reportLogin(2);
                } else if (TextUtils.equals(str, "1")) {
                    session2.getNotificationHandler().reportLogin(4);
                } else {
                    session2.getNotificationHandler().reportLogin(1);
                }
                Intercept.Next next2 = next;
                if (next2 != null) {
                    next2.proceed();
                }
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                SDKLog.INSTANCE.i("sdkInit", "LDIntercept login data fail");
                if (TextUtils.equals(str, "0")) {
                    session2.getNotificationHandler().reportLoginError(2, code, message);
                } else if (TextUtils.equals(str, "1")) {
                    session2.getNotificationHandler().reportLoginError(4, code, message);
                } else {
                    session2.getNotificationHandler().reportLoginError(1, code, message);
                }
                // Codes 7008 and 7009 stop here with an error dialog and no retry. Every other
                // code goes to retryLoginData, which may restart sign-in.
                if (code != 7008 && code != 7009) {
                    LoginIntercept.this.retryLoginData(next, Integer.valueOf(code));
                    return;
                }
                session2.getScheduler().dismissLoginLoadingDialog();
                dataHelper.showErrorDialog(code);
            }
        });
    }

    /**
     * str is the author value from the sign-in result and is sent with the game-state request;
     * str2 is the login type carried on to fetchLoginData. On failure, the original code and
     * message are folded into a GAME_STATE_FAILED message.
     */
    private final void checkGameState(final Intercept.Next next, final String str, final String str2) {
        session2.getRequestSender().loginData(new ConfigListener() {
            @Override
            public void onSuccess() {
                LoginIntercept.this.fetchLoginData(next, str2);
            }

            @Override
            public void onFailure(int code, @Nullable String msg) {
                session2.getScheduler().dismissLoginLoadingDialog();
                int code2 = ErrorCode.GAME_STATE_FAILED.getCode();
                session2.getCallbackManager().fail(code2, ErrorCode.GAME_STATE_FAILED.getMessage() + ",error code:" + code + ",error message:" + msg);
            }
        }, str);
    }

    /**
     * Routes a login-data failure code. 7001, 7002, 7003 and 501 go to doReconnection. 7005 fails
     * with GAME_STATE_NOT_APPROVED, 599 with SDK_STATE_NO_SUPPORT, and anything else, including
     * null, with GAME_STATE_FAILED carrying the code. Each failing branch dismisses the loading
     * dialog first.
     */
    public final void retryLoginData(@Nullable Intercept.Next next, @Nullable Integer num) {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept retryLoginData code -> " + num);
        if ((num != null && num.intValue() == 7001) || (num != null && num.intValue() == 7002)
                || (num != null && num.intValue() == 7003) || (num != null && num.intValue() == 501)) {
            doReconnection(next, num);
        } else if (num == null || num.intValue() != 7005) {
            if (num == null || num.intValue() != 599) {
                this.session2.getScheduler().dismissLoginLoadingDialog();
                reportGameStateError(num);
                return;
            }
            this.session2.getScheduler().dismissLoginLoadingDialog();
            this.session2.getCallbackManager().fail(ErrorCode.SDK_STATE_NO_SUPPORT.getCode(), ErrorCode.SDK_STATE_NO_SUPPORT.getMessage());
        } else {
            this.session2.getScheduler().dismissLoginLoadingDialog();
            this.session2.getCallbackManager().fail(ErrorCode.GAME_STATE_NOT_APPROVED.getCode(), ErrorCode.GAME_STATE_NOT_APPROVED.getMessage());
        }
    }

    /**
     * Final mapping once retries are exhausted: 7001 becomes SDK_TOKEN_INVALID, 7002 and 7003
     * become SDK_TOKEN_EXPIRED, 7005 becomes GAME_STATE_NOT_APPROVED and 599 becomes
     * SDK_STATE_NO_SUPPORT. 501 and all other values fall through to GAME_STATE_FAILED.
     */
    private final void handleLoginError(Integer num) {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept callbackError code -> " + num);
        if (num == null || num.intValue() != 7001) {
            if ((num == null || num.intValue() != 7002) && (num == null || num.intValue() != 7003)) {
                if (num == null || num.intValue() != 7005) {
                    if (num == null || num.intValue() != 599) {
                        reportGameStateError(num);
                        return;
                    }
                    this.session2.getCallbackManager().fail(ErrorCode.SDK_STATE_NO_SUPPORT.getCode(), ErrorCode.SDK_STATE_NO_SUPPORT.getMessage());
                    return;
                }
                this.session2.getCallbackManager().fail(ErrorCode.GAME_STATE_NOT_APPROVED.getCode(), ErrorCode.GAME_STATE_NOT_APPROVED.getMessage());
                return;
            }
            this.session2.getCallbackManager().fail(ErrorCode.SDK_TOKEN_EXPIRED.getCode(), ErrorCode.SDK_TOKEN_EXPIRED.getMessage());
            return;
        }
        this.session2.getCallbackManager().fail(ErrorCode.SDK_TOKEN_INVALID.getCode(), ErrorCode.SDK_TOKEN_INVALID.getMessage());
    }

    private final void reportGameStateError(Integer num) {
        this.session2.getCallbackManager().fail(ErrorCode.GAME_STATE_FAILED.getCode(), ErrorCode.GAME_STATE_FAILED.getMessage() + ",error code:" + num);
    }

    /**
     * Posts the retry dialog to the main looper after 100 ms instead of showing it from inside the
     * error callback.
     */
    private final void showDialogDelayed(final Intercept.Next next) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> showRetryDialog(this, next), 100L);
    }

    private static final void showRetryDialog(LoginIntercept intercept, Intercept.Next next) {
        intercept.session2.getScheduler().showConfirmationLoginDialog(new LoginRetryListener(intercept, next));
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * Each call increments loginTryCount before the check. With maxLoginTries at 3, the fourth
     * call sets login state 1, dismisses the dialog and hands the code to handleLoginError instead
     * of signing in again.
     */
    public final void doReconnection(@Nullable Intercept.Next next, @Nullable Integer num) {
        this.loginTryCount++;
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept doReconnection loginTryNum -> " + this.loginTryCount + ",code -> " + num);
        if (this.loginTryCount > this.maxLoginTries) {
            this.session2.setLoginState(1);
            this.session2.getScheduler().dismissLoginLoadingDialog();
            handleLoginError(num);
            return;
        }
        loginWithAccount(next);
    }

    private static final void dismissLoginDialogSafely(LoginIntercept intercept) {
        try {
            intercept.session2.getScheduler().dismissLoginLoadingDialog();
        } catch (Exception e2) {
            SDKLog.INSTANCE.e("sdkInit", "onLogin no login dismiss dialog exception msg=" + e2.getMessage());
        }
    }

    private static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept cancel");
        this.session2.setCancelled(true);
        this.session2.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        // Must be set before any path reaches fetchLoginData, which measures load time from it.
        this.startTime = SystemClock.elapsedRealtime();
        SDKLog.INSTANCE.i("sdkInit", "LDIntercept start");
        // Session state 2 skips sign-in entirely and moves straight to the next interceptor.
        if (this.session2.getState() == 2) {
            if (next != null) {
                next.proceed();
                return;
            }
            return;
        }
        loginWithAccount(next);
    }
}
