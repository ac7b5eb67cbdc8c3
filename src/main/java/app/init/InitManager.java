/*
 * Runs one initialization at a time and collects every caller that asks while it is running. The
 * first init call records its request, applies the parameters to the session and starts
 * InitChainStarter; later calls only add their request and callback to pendingCallbacks. succeed
 * and fail forward to apiCallback once per started run, guarded by inProcess. That callback
 * reports timing and errors, drains every waiting pair, answers each with a Response and resets
 * the session's init state. drainCallbacks also clears initializing, so the next init begins a new
 * run.
 */
package app.init;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import app.context.AppContext;
import event.report.HiAnalyticsReporter;
import event.report.ReportManager;
import app.notice.BlockingRequest;
import offline.cache.OfflinePackageManager;
import app.sdk.api.util.DeviceIdentifiers;
import app.sdk.api.util.RiskSignatureHelper;

import com.hihonor.gamecenter.fallback.core.init.intercept.APICallback;
import com.hihonor.gamecenter.fallback.core.init.intercept.InitChainStarter;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.CallbackSuccessBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 初始化调度器。
 *
 * 负责启动初始化链路，并在成功或失败时统一回传所有悬挂回调。
 * init 请求可能重入，等待中的回调通过同步容器统一登记与取出。
 */
public final class InitManager {
    /**
     * Set when a run starts or restarts and cleared by the first succeed or fail; any further call
     * of either is only logged until the next start.
     */
    private boolean inProcess;

    /**
     * Read and set only inside the lock on pendingCallbacks, so checking and claiming a run is
     * atomic across concurrent init calls.
     */
    @NotNull
    private AtomicBoolean initializing = new AtomicBoolean(false);

    /**
     * Kotlin Pair compares by its two components, so adding the same request and callback twice
     * keeps one entry, and that caller gets one response.
     */
    @NotNull
    private HashSet<Pair<RequestWithSession, BlockingRequest.Callback2>> pendingCallbacks = new HashSet<>();

    public final AtomicBoolean getInitializing() {
        return this.initializing;
    }

    public final void fail(int i, @NotNull String resultMessage) {
        Intrinsics.checkNotNullParameter(resultMessage, "resultMessage");
        if (!this.inProcess) {
            SDKLog.INSTANCE.d("sdkInit", "not in process");
            return;
        }
        // Clearing the flag before the callback means a succeed or fail arriving during onFailure
        // is ignored, unless onFailure restarts the chain and sets it again.
        this.inProcess = false;
        this.apiCallback.onFailure(i, resultMessage);
    }

    public final void succeed(@NotNull CallbackSuccessBean resultBean) {
        Intrinsics.checkNotNullParameter(resultBean, "resultBean");
        if (!this.inProcess) {
            SDKLog.INSTANCE.d("sdkInit", "not in process");
            return;
        }
        this.inProcess = false;
        this.apiCallback.onSuccess(resultBean);
    }

    @NotNull
    private final CallLimiter frequencyLimiter = new CallLimiter();

    private final Session session;

    @NotNull
    private final APICallback apiCallback;

    /**
     * Base for the load-time reports in apiCallback, in elapsedRealtime milliseconds.
     */
    private long startTimeMillis;

    /**
     * 发起初始化流程。
     *
     * 如果当前已有初始化在执行，本次请求只会登记等待回调；初始化完成后统一向所有登记方回传结果。
     */
    @SuppressLint("SuspiciousIndentation")
    public void init(@NotNull InitParamsFallbackBean initParams, @NotNull RequestWithSession request,
            @NotNull BlockingRequest.Callback2 callback) {
        Intrinsics.checkNotNullParameter(initParams, "params");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "initialing:" + this.initializing.get());
        // Updated by every init call, queued ones included, so the reported duration runs from the
        // latest call, not the one that started the run.
        this.startTimeMillis = SystemClock.elapsedRealtime();
        // Checking initializing and adding the pair under the same lock that drainCallbacks uses
        // means no caller can be added after a drain and then left unanswered.
        synchronized (this.pendingCallbacks) {
            if (this.initializing.get()) {
                this.pendingCallbacks.add(new Pair<>(request, callback));
                sDKLog.i("sdkInit", "callback size:" + this.pendingCallbacks.size());
                return;
            }
            // The starting caller is queued too, so it is answered through the same drain as
            // everyone else.
            this.initializing.getAndSet(true);
            this.pendingCallbacks.add(new Pair<>(request, callback));
        }
        this.inProcess = true;
        // A refused call goes through fail to onFailure, which, outside its restart case, answers
        // every pending caller with this error, including the current one. Queued callers never
        // reach this check.
        if (!this.frequencyLimiter.tryAcquire()) {
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            fail(errorCode.getCode(), errorCode.getMessage());
            return;
        }
        DeviceIdentifiers.INSTANCE.initAsync();
        RiskSignatureHelper.INSTANCE.initRiskSdk(AppContext.INSTANCE.getAppContext(),
                DeviceIdentifiers.INSTANCE.getOaid());
        HiAnalyticsReporter.INSTANCE.initAsync(true);
        int mode;
        // Out-of-range modes fall back to 0, so 5 or -1 becomes 0, while 0, 1 and 2 are kept.
        if (initParams.getMode() < 0 || initParams.getMode() > 2) {
            mode = 0;
        } else {
            mode = initParams.getMode();
        }
        // Session fields are filled before the chain is started on the last line, so the chain
        // begins with this request's parameters.
        request.getSession().getNotificationHandler().reportWaitEvent();
        request.getSession().setEnableLog(initParams.getEnableLog());
        request.getSession().setAppId(initParams.getAppId());
        request.getSession().setSanBoxToken(initParams.getSanBoxToken());
        request.getSession().setOpenId(initParams.getOpenId());
        request.getSession().setUnionToken(initParams.getUnionToken());
        request.getSession().setMode(mode);
        request.getSession().setChild(initParams.isChild());
        request.getSession().setNeedProfile(initParams.isNeedProfile());
        sDKLog.i("sdkInit", "startInit-> init,size:" + this.pendingCallbacks.size());
        OfflinePackageManager.INSTANCE.scheduleCleanup();
        // The receiver registered here is unregistered in both terminal branches of apiCallback,
        // but not on the restart path, which keeps it.
        this.session.registerAccountReceiver();
        new InitChainStarter().start(this.session);
    }

    public final long getStartTime() {
        return this.startTimeMillis;
    }

    @NotNull
    public final HashSet<Pair<RequestWithSession, BlockingRequest.Callback2>> drainCallbacks() {
        HashSet<Pair<RequestWithSession, BlockingRequest.Callback2>> result;
        synchronized (this.pendingCallbacks) {
            result = new HashSet<>();
            for (Pair<RequestWithSession, BlockingRequest.Callback2> it : this.pendingCallbacks) {
                result.add(it);
            }
            this.pendingCallbacks.clear();
            this.initializing.getAndSet(false);
            // Logged after clear, so the size shown here is always 0.
            SDKLog.INSTANCE.i("sdkInit", "clear end size:" + this.pendingCallbacks.size());
        }
        return result;
    }

    public final void resetSession() {
        this.session.setInitState(0);
    }

    /**
     * 创建初始化链路的统一收口回调。
     *
     * 成功与失败都会上报埋点并向所有等待中的调用方分发结果；
     * 前台收到移除账号欢迎页错误时则重新启动初始化链路。
     */
    public InitManager(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        // The single exit point for a run's result, reached through succeed and fail.
        this.apiCallback = new APICallback() {
            @Override
            public void onFailure(int code, @Nullable String message) {
                SDKLog.INSTANCE.i("sdkInit", "onFailure");
                // Duration is now minus startTimeMillis, e.g. start 10000 and now 12500 give 2500.
                InitManager.this.session.getNotificationHandler().reportLoadTime("2", "11",
                        SystemClock.elapsedRealtime() - InitManager.this.getStartTime(), "1", code, message);
                InitManager.this.session.getNotificationHandler().reportError(code, message);
                // Restart case: pending callers stay queued and initializing stays true, so new
                // init calls keep joining. Re-setting inProcess lets the restarted chain's result
                // through.
                if (InitManager.this.session.isForeground() && code == ErrorCode.REMOVE_ACCOUNT_WELCOME.getCode()) {
                    InitManager.this.session.setRemoveAccountWelcome(false);
                    InitManager.this.inProcess = true;
                    new InitChainStarter().start(InitManager.this.session);
                } else {
                    // Dialog teardown and recreation happen before callers are answered.
                    InitManager.this.session.unregisterAccountReceiver();
                    InitManager.this.session.getDialog().stop();
                    InitManager.this.session.unbindAllDialogs();
                    InitManager.this.session.recreateDialog();
                    Iterator<Pair<RequestWithSession, BlockingRequest.Callback2>> it = InitManager.this.drainCallbacks().iterator();
                    while (it.hasNext()) {
                        Pair<RequestWithSession, BlockingRequest.Callback2> next = it.next();
                        // The outer result is SUCCESS_RESULT even here; the real failure is the
                        // ApiException inside the bean. String.valueOf turns a null message into
                        // "null". Time and frequency are 0, and the other fields come from the
                        // session.
                        next.getSecond().onResponse(new Response(next.getFirst(), ApiException.Companion.getSUCCESS_RESULT(),
                                new ResultFallbackBean(message, Long.valueOf(0L), 0, InitManager.this.session.getToken(),
                                        InitManager.this.session.getWelcomeHasFinished(),
                                        InitManager.this.session.isFirstInit(), InitManager.this.session.getHasNotifyFinished(),
                                        InitManager.this.session.isGameUpdateCanceled(),
                                        InitManager.this.session.getCloudRealNameAuthMode(),
                                        InitManager.this.session.getMode2IsRealName(),
                                        "",
                                        "", new ApiException(code, String.valueOf(message)),
                                        Boolean.valueOf(InitManager.this.session.getMisarelSdkSwitch()),
                                        DeviceIdentifiers.INSTANCE.getOaid()), null));
                    }
                    // Runs after every caller is answered, so responses are built from the
                    // session's values before the reset.
                    InitManager.this.resetSession();
                }
            }

            @Override
            public void onSuccess(@NotNull CallbackSuccessBean callback) {
                Intrinsics.checkNotNullParameter(callback, "callback");
                SDKLog.INSTANCE.i("sdkInit", "onSuccess");
                ReportManager.reportLoadTimeWithDefaults(InitManager.this.session.getNotificationHandler(),
                        "2", "11",
                        (SystemClock.elapsedRealtime() - InitManager.this.getStartTime()), "1", 0, null, 48, null);
                // Reports code 0, meaning no error, for a successful run.
                ReportManager.reportErrorWithDefaults(InitManager.this.session.getNotificationHandler(), 0, null, 3, null);
                // Unlike the failure branch, the dialogs are left as they are.
                InitManager.this.session.unregisterAccountReceiver();
                Iterator<Pair<RequestWithSession, BlockingRequest.Callback2>> it = InitManager.this.drainCallbacks().iterator();
                while (it.hasNext()) {
                    Pair<RequestWithSession, BlockingRequest.Callback2> next = it.next();
                    // Fields come from the success bean. The device identifier is read once per
                    // caller at answer time.
                    next.getSecond().onResponse(new Response(next.getFirst(), ApiException.Companion.getSUCCESS_RESULT(),
                            new ResultFallbackBean(callback.getResultMessage(), Long.valueOf(callback.getAddictionTime()),
                                    callback.getFrequency(),
                                    callback.getToken(), callback.getWelComeHasFinished(), callback.isFirstInit(),
                                    callback.getHasNotifyFinished(), callback.isGameUpdateCanceled(),
                                    callback.getCloudRealNameAuthMode(), callback.getMode2IsRealName(),
                                    callback.getUnionId(), "", ApiException.Companion.getSUCCESS_RESULT(),
                                    callback.getMisarelSdkSwitch(), DeviceIdentifiers.INSTANCE.getOaid()),
                            null));
                }
                InitManager.this.resetSession();
            }
        };
    }
}
