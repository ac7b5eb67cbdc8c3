/*
 * Interceptor step that creates a RealNameAuth for the session and asks it whether real-name
 * verification is required. If it is required, the login loading dialog is dismissed and login
 * mode 1 continues the chain at once. Any other mode registers a RealNameCallback on the main
 * thread, and that callback finishes the step. If verification is not required, the chain
 * continues only when the SDK token and the SDK user id are both non-empty; otherwise the step
 * fails with SDK_TOKEN_LOGIN_INVALID. The handler is kept in a field so that a cancel can dismiss
 * its dialog.
 */
package login.intercept;

import android.os.SystemClock;
import android.text.TextUtils;

import app.realname.RealNameAuth;
import app.realname.RealNameRequiredListener;
import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 实名认证逻辑拦截器
 */
public final class RealNameIntercept extends Intercept {
    public RealNameIntercept(@NotNull Session session) {
        super(session);
        this.session5 = session;
    }

    public static final Session getSession(RealNameIntercept intercept) {
        return intercept.session5;
    }

    /**
     * The handler is read through the getter and null-checked because the field is nullable. In
     * the flow shown here, process has already assigned it before this runs.
     */
    private static final void startRealName(RealNameIntercept intercept, Ref.LongRef startTime, Next next) {
        RealNameAuth realNameAuth = intercept.getRealNameHandler();
        if (realNameAuth != null) {
            realNameAuth.registerRealNameListener(new RealNameCallback(intercept, startTime, next));
        }
    }

    @Override
    public void execute() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "RNIntercept cancel");
        session5.startTime(true);
        session5.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
        // If execute runs before any process call, there is no handler, and only the failure
        // callback is sent.
        RealNameAuth realNameAuth = realNameHandler;
        if (realNameAuth != null) {
            realNameAuth.dismissDialog();
        }
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        super.process(next);
        // A Ref.LongRef holds the start time, so the anonymous listener, the lambda and
        // RealNameCallback all read one shared value.
        Ref.LongRef sVar = new Ref.LongRef();
        sVar.element = SystemClock.elapsedRealtime();
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "RNIntercept start");
        // A new handler replaces the field on each process call; execute and startRealName both
        // read it from there.
        realNameHandler = new RealNameAuth(session5);
        if (realNameHandler != null) {
            RealNameAuth realNameAuth = realNameHandler;
            realNameAuth.checkRealNameRequired(new RealNameRequiredListener() {
                @Override
                public void onRealNameRequired() {
                    SDKLog.INSTANCE.i("sdkInit", "RNIntercept required");
                    session5.getScheduler().dismissLoginLoadingDialog();
                    // Login mode 1 skips verification: next is called, and no load time is
                    // reported on this path.
                    if (session5.getLoginMode() == 1) {
                        if (next != null) {
                            next.proceed();
                        }
                        return;
                    }
                    RealNameIntercept intercept = RealNameIntercept.this;
                    // Registration is posted to the main thread. sVar and next go along, so the
                    // callback reports from this step's start and continues the same chain.
                    AsyncExecutor.runOnMain(() -> startRealName(intercept, sVar, next));
                }

                @Override
                public void onRealNameNotRequired() {
                    SDKLog log = SDKLog.INSTANCE;
                    log.i("sdkInit", "RNIntercept not required");
                    session5.getScheduler().dismissLoginLoadingDialog();
                    // TextUtils.isEmpty treats null and empty alike, so if either value is null or
                    // empty, the step takes the failure branch.
                    if (!TextUtils.isEmpty(session5.getSdkToken()) && !TextUtils.isEmpty(session5.getSdkUserId())) {
                        log.i("sdkInit", "RNIntercept not required,success");
                        // This path reports "0" in the fourth argument, while RealNameCallback
                        // reports "1" after verification.
                        ReportManager.reportLoadTimeWithDefaults(session5.getNotificationHandler(), "2", "8", SystemClock.elapsedRealtime() - sVar.element, "0", 0, (String) null, 48, (Object) null);
                        if (next != null) {
                            next.proceed();
                        }
                    } else {
                        ErrorCode code = ErrorCode.SDK_TOKEN_LOGIN_INVALID;
                        log.i("sdkInit", "RNIntercept not required,code:" + code.getCode() + ",message:" + code.getMessage() + "]");
                        session5.getCallbackManager().fail(code.getCode(), code.getMessage());
                        // This branch never calls next, so the chain ends with the callback
                        // failure.
                        session5.getNotificationHandler().reportLoadTime("2", "8", SystemClock.elapsedRealtime() - sVar.element, "0", code.getCode(), code.getMessage());
                    }
                }
            });
        }
    }

    @Nullable
    public final RealNameAuth getRealNameHandler() {
        return realNameHandler;
    }

    @NotNull
    private static final Companion Companion = new Companion(null);

    @NotNull
    private final Session session5;
    @Nullable
    private RealNameAuth realNameHandler;

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
