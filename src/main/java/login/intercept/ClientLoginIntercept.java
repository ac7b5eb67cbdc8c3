/*
 * Refreshes an existing login during init, or falls back to login type 1. process records a start
 * time and shows the login loading dialog unless the session reports login prepared. It then
 * branches on the token: with a token it sets login type 2, runs configLogin and then
 * requestRefresh, which fetches login data and applies it through a LoginManager built on the same
 * session. Without a token it sets login type 1 and proceeds at once. Failures other than codes
 * 7008 and 7009 fall back to login type 1 and still proceed. execute cancels the session and fails
 * init with REMOVE_ACCOUNT.
 */
package login.intercept;

import android.os.SystemClock;

import account.LoginManager;
import app.config.ConfigListener;
import app.config.DataListener;
import app.init.InitManager;

import com.hihonor.gamecenter.fallback.core.bean.GetLoginHostBean;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClientLoginIntercept extends Intercept {
    @NotNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Created in the constructor with this interceptor's session; requestRefresh uses it to apply
     * fetched login info and to show error dialogs.
     */
    @NotNull
    private LoginManager loginRefresher;
    /**
     * Elapsed-realtime milliseconds set at the start of each process call; the refresh success
     * report subtracts it, so the time covers the config and login-data requests together.
     */
    private long startTime;
    @NotNull
    private final Session session;

    public ClientLoginIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
        this.loginRefresher = new LoginManager(session);
    }

    /**
     * Only reached from a successful configLogin. Every path but codes 7008 and 7009 calls
     * next.proceed(); those two dismiss the loading dialog and show an error dialog instead,
     * leaving the chain unproceeded here.
     */
    private final void requestRefresh(Intercept.Next next, ConfigListener configListener) {
        this.session.getDispatcher().getLoginData(new DataListener<GetLoginHostBean>() {
            @Override
            public void onSuccess(@NotNull GetLoginHostBean t) {
                // Login type and host type are set before the login info is applied, so it lands
                // on the refreshed state.
                ClientLoginIntercept.this.session.setLoginType(2);
                SDKLog.INSTANCE.i("sdkInit", "CLIntercept request success");
                GetLoginHostBean.GetLoginHostInfo data = t.getData();
                ClientLoginIntercept.this.session.setHostType(2);
                ClientLoginIntercept.this.session.getNotificationHandler().reportLogin(3);
                ReportManager.reportLoadTimeWithDefaults(ClientLoginIntercept.this.session.getNotificationHandler(), "2", "7", SystemClock.elapsedRealtime() - ClientLoginIntercept.this.getStartTime(), "0", 0, (String) null, 48, (Object) null);
                // Proceeding comes last, after the login info is handled and the LoginManager's
                // clearSession has run.
                ClientLoginIntercept.this.loginRefresher.handleLoginInfo(data);
                ClientLoginIntercept.this.loginRefresher.clearSession();
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onFailure(int i, @NotNull String message) {
                SDKLog.INSTANCE.i("sdkInit", "CLIntercept refresh fail");
                ClientLoginIntercept.this.session.getNotificationHandler().reportLoginError(3, i, message);
                // Worked cases: 7002 resets the session state, sets login type 1 and proceeds;
                // 7005 sets login type 1 and proceeds without a reset; 7008 or 7009 skip both and
                // go to the error dialog below.
                if (i != 7008 && i != 7009) {
                    switch (i) {
                        case 7001:
                        case 7002:
                        case 7003:
                            ClientLoginIntercept.this.session.resetState();
                            break;
                        default:
                            break;
                    }
                    ClientLoginIntercept.this.session.setLoginType(1);
                    if (next != null) {
                        next.proceed();
                    }
                    return;
                }
                ClientLoginIntercept.this.session.getScheduler().dismissLoginLoadingDialog();
                ClientLoginIntercept.this.loginRefresher.showErrorDialog(i);
            }
        });
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "CLIntercept cancel");
        this.session.setCanceled(true);
        InitManager callbackManager = this.session.getCallbackManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        // Reset on every call, so a rerun of this step measures from its own start.
        this.startTime = SystemClock.elapsedRealtime();
        SDKLog.INSTANCE.i("sdkInit", "CLIntercept start");
        if (!this.session.isLoginPrepared()) {
            this.session.getScheduler().showLoginLoadingDialog();
        }
        if (this.session.getToken().length() > 0) {
            SDKLog.INSTANCE.i("sdkInit", "CLIntercept refresh");
            this.session.setLoginType(2);
            this.session.getRequestSender().configLogin(new ConfigListener() {
                @Override
                public void onSuccess() {
                    ClientLoginIntercept.this.requestRefresh(next, this);
                }

                @Override
                public void onFailure(int i, @Nullable String str) {
                    // A configLogin failure resets the session state and downgrades to login type
                    // 1, then proceeds without attempting the refresh.
                    ClientLoginIntercept.this.session.resetState();
                    ClientLoginIntercept.this.session.setLoginType(1);
                    if (next != null) {
                        next.proceed();
                    }
                }
            });
            return;
        }
        SDKLog.INSTANCE.i("sdkInit", "CLIntercept login");
        this.session.setLoginType(1);
        if (next != null) {
            next.proceed();
        }
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final long getStartTime() {
        return this.startTime;
    }
}
