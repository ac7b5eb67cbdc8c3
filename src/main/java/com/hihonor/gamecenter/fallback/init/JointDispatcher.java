/*
 * Singleton entry point that routes the joint SDK's public calls into FallbackApiManager and the
 * IAP client. init, exit, initWithParams and reportUserGameInfo share static state: the once-only
 * initialized flag and one CallLimiter for each of the last three. Refusals go straight back to
 * the caller, while manager results return through the invoker classes on the main thread. IAP
 * queries wrap a command string in an IapMessage and return the resulting Task. The two pay entry
 * points check login state, send a pull-up notice, and launch the pay flow with a wrapper that
 * reports the outcome through reportPayFinish. init, run once in the main process, initializes
 * AppContext, from which the other methods take their context.
 */
package com.hihonor.gamecenter.fallback.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.context.AppContext;
import app.ipc.client.MessageStub;
import app.sdk.api.util.ProcessUtils;
import app.activity.ActivityTracker;
import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;
import api.fallback.FallbackApiManager;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.d_2;
import com.hihonor.iap.sdk.f_2;
import com.hihonor.iap.sdk.bean.CancelSubscriptionResultReq;
import com.hihonor.iap.sdk.bean.ConsumeReq;
import com.hihonor.iap.sdk.bean.ConsumeResult;
import com.hihonor.iap.sdk.bean.IsEnvReadyResult;
import com.hihonor.iap.sdk.bean.OwnedPurchasesReq;
import com.hihonor.iap.sdk.bean.OwnedPurchasesResult;
import com.hihonor.iap.sdk.bean.ProductInfoReq;
import com.hihonor.iap.sdk.bean.ProductInfoResult;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JointDispatcher {
    /**
     * Set once by init and never cleared, so later init calls in the same process do nothing.
     */
    private static boolean initialized;

    @NotNull
    public static final JointDispatcher INSTANCE = new JointDispatcher();

    @NotNull
    private static final String TAG;

    /**
     * Each limiter is checked with tryAcquire at the start of its method. A refusal ends the call
     * with an error and never reaches FallbackApiManager.
     */
    @NotNull
    private static final CallLimiter initLimiter;

    @NotNull
    private static final CallLimiter exitLimiter;

    @NotNull
    private static final CallLimiter userInfoLimiter;

    private JointDispatcher() {
    }

    // Lets the pay callbacks report a finished payment through the dispatcher.
    public static final void reportPayFinish(JointDispatcher dispatcher, String resultCode, String orderId, Boolean isSandbox, String price, String payMoney, long purchaseTime, String purchaseProductInfo) {
        dispatcher.sendPayFinishNotice(resultCode, orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
    }

    /**
     * Wraps a payment outcome in a NoticePayFinishBean and sends it to FallbackApiManager with the
     * application context. It is used for both success (result code "0") and failure (the IAP
     * error code as a string).
     */
    private final void sendPayFinishNotice(String resultCode, String orderId, Boolean isSandbox, String price, String payMoney, long purchaseTime, String purchaseProductInfo) {
        NoticePayFinishBean noticePayFinishBean = new NoticePayFinishBean(resultCode, orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        AppContext appContext = AppContext.INSTANCE;
        fallbackApiManager.noticePayFinish(appContext.getAppContext(), noticePayFinishBean);
    }

    /**
     * Sends the pay pull-up notice. One of orderReqJson and priceOrderReqJson carries the order
     * JSON and the other is empty, depending on whether quickPay or quickPayWithPrice made the
     * call.
     */
    private final void sendPayPullUp(String resultCode, String subCode, String orderReqJson, String priceOrderReqJson) {
        PayPullUpBean payPullUpBean = new PayPullUpBean(resultCode, subCode, orderReqJson, priceOrderReqJson);
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        AppContext appContext = AppContext.INSTANCE;
        fallbackApiManager.noticePayPullUp(appContext.getAppContext(), payPullUpBean);
    }

    @Nullable
    public final Task<IsEnvReadyResult> checkEnvReady() {
        f_2 taskExecutionEngine = f_2.b();
        // This command has no request object, so the message carries an empty Bundle instead of a
        // converted request.
        IAPApiTask<IsEnvReadyResult> apiTask = new IAPApiTask<>(AppContext.INSTANCE.getAppContext(), new IapMessage("msg_check_env_ready", d_2.c(AppContext.INSTANCE.getAppContext()), new Bundle()));
        return taskExecutionEngine.c(apiTask);
    }

    @Nullable
    public final Task<Object> cancelSubscription(@Nullable CancelSubscriptionResultReq cancelSubscriptionResultReq) {
        f_2 taskExecutionEngine = f_2.b();
        // Same pattern as the other IAP calls: only the command string and the request passed
        // through d_2.d differ. The returned Task may be null.
        IAPApiTask<Object> apiTask = new IAPApiTask<>(AppContext.INSTANCE.getAppContext(), new IapMessage("msg_cancel_subscription_product", d_2.c(AppContext.INSTANCE.getAppContext()), d_2.d(cancelSubscriptionResultReq)));
        return taskExecutionEngine.c(apiTask);
    }

    @Nullable
    public final Task<ConsumeResult> consumeProduct(@Nullable ConsumeReq consumeReq) {
        f_2 taskExecutionEngine = f_2.b();
        IAPApiTask<ConsumeResult> apiTask = new IAPApiTask<>(AppContext.INSTANCE.getAppContext(), new IapMessage("msg_consume_product", d_2.c(AppContext.INSTANCE.getAppContext()), d_2.d(consumeReq)));
        return taskExecutionEngine.c(apiTask);
    }

    public final void exit(@NotNull Activity activity, @NotNull ExitCallback exitCallback) {
        // A refused call reports exit code 1 at once, on the calling thread, and shows no dialog.
        // Allowed calls get their code later, on the main thread, through ExitCallbackInvoker.
        if (!exitLimiter.tryAcquire()) {
            exitCallback.onExit(1);
            return;
        }
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        String exitInfo = SdkConfig.INSTANCE.getToken();
        // A missing token becomes an empty string, so the dialog call never receives null.
        if (exitInfo == null) {
            exitInfo = "";
        }
        fallbackApiManager.showGameExitDialog(exitInfo, activity, new ExitCallbackInvoker(exitCallback));
    }

    @Nullable
    public final Task<OwnedPurchasesResult> queryOwnedPurchaseRecords(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        f_2 taskExecutionEngine = f_2.b();
        // Differs from queryOwnedPurchases only in its command string,
        // msg_get_owned_purchase_record instead of msg_get_owned_purchased.
        IAPApiTask<OwnedPurchasesResult> apiTask = new IAPApiTask<>(AppContext.INSTANCE.getAppContext(), new IapMessage("msg_get_owned_purchase_record", d_2.c(AppContext.INSTANCE.getAppContext()), d_2.d(ownedPurchasesReq)));
        return taskExecutionEngine.c(apiTask);
    }

    @Nullable
    public final Task<OwnedPurchasesResult> queryOwnedPurchases(@Nullable OwnedPurchasesReq ownedPurchasesReq) {
        f_2 taskExecutionEngine = f_2.b();
        IAPApiTask<OwnedPurchasesResult> apiTask = new IAPApiTask<>(AppContext.INSTANCE.getAppContext(), new IapMessage("msg_get_owned_purchased", d_2.c(AppContext.INSTANCE.getAppContext()), d_2.d(ownedPurchasesReq)));
        return taskExecutionEngine.c(apiTask);
    }

    @Nullable
    public final Task<ProductInfoResult> queryProductInfo(@Nullable ProductInfoReq productInfoReq) {
        f_2 taskExecutionEngine = f_2.b();
        IAPApiTask<ProductInfoResult> apiTask = new IAPApiTask<>(AppContext.INSTANCE.getAppContext(), new IapMessage("msg_get_product_info", d_2.c(AppContext.INSTANCE.getAppContext()), d_2.d(productInfoReq)));
        return taskExecutionEngine.c(apiTask);
    }

    public final void quickPay(@Nullable Activity activity, @Nullable ProductOrderIntentReq productOrderIntentReq, @Nullable IapClient.QuickPayCallback quickPayCallback) {
        // The request is serialized before the login check because the pull-up notice carries it
        // on both the valid and the invalid path.
        String json = JsonUtil.INSTANCE.toJson(productOrderIntentReq);
        if (isLoginStateValid()) {
            // A new client is created for each call. The pull-up notice, with result and sub code
            // "0", goes out before the pay flow starts. PayCallback later reports the outcome
            // through reportPayFinish and then passes it to the caller's callback.
            d_2 iapClient = new d_2(AppContext.INSTANCE.getAppContext());
            INSTANCE.sendPayPullUp("0", "0", json, "");
            iapClient.launchPayFlow(activity, "sdk_fallback", productOrderIntentReq, new PayCallback(quickPayCallback));
            return;
        }
        // 80015 is reported both in the pull-up notice and in the ApiException given to the
        // caller, with the message of ErrorCode.SDK_TOKEN_INVALID.
        sendPayPullUp(String.valueOf(80015), "0", json, "");
        // The caller's callback is optional; the notice and the log line are sent either way.
        if (quickPayCallback != null) {
            quickPayCallback.onFail(new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
        }
        SDKLog.INSTANCE.i(TAG, ErrorCode.SDK_TOKEN_INVALID.getMessage());
    }

    public final void quickPayWithPrice(@Nullable Activity activity, @Nullable ProductOrderIntentWithPriceReq productOrderIntentWithPriceReq, @Nullable IapClient.QuickPayCallback quickPayCallback) {
        // Same flow as quickPay, except that the JSON fills the fourth, price-order slot of the
        // pull-up notice and LegacyPayCallback wraps the caller's callback.
        String json = JsonUtil.INSTANCE.toJson(productOrderIntentWithPriceReq);
        if (isLoginStateValid()) {
            d_2 iapClient = new d_2(AppContext.INSTANCE.getAppContext());
            INSTANCE.sendPayPullUp("0", "0", "", json);
            iapClient.launchPayFlow(activity, "sdk_fallback", productOrderIntentWithPriceReq, new LegacyPayCallback(quickPayCallback));
            return;
        }
        sendPayPullUp(String.valueOf(80015), "0", "", json);
        if (quickPayCallback != null) {
            quickPayCallback.onFail(new ApiException(80015, ErrorCode.SDK_TOKEN_INVALID.getMessage()));
        }
        SDKLog.INSTANCE.i(TAG, ErrorCode.SDK_TOKEN_INVALID.getMessage());
    }

    public final void init(@NotNull Application application) {
        // Only the main process initialises, and only once.
        if (application.getPackageName().equals(ProcessUtils.getProcessName()) && !initialized) {
            // The flag is set before the setup steps run, so a throw from any of them still leaves
            // init marked as done.
            initialized = true;
            AppContext appContext = AppContext.INSTANCE;
            Context applicationContext = application.getApplicationContext();
            // AppContext is initialized before the status listener and the fallback manager are
            // touched; the public methods later read their context from AppContext.
            appContext.initialize(applicationContext);
            ActivityTracker activityTracker = ActivityTracker.instance;
            activityTracker.addStatusListener(application, new ActivityVisibilityListener());
            FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
            // The MessageStub is registered under a fixed binder key before sdkInitiate is called.
            fallbackApiManager.registerBinder("fallback_gcjoint_binder_key", new MessageStub());
            fallbackApiManager.sdkInitiate();
        }
    }

    public final void initWithParams(@NotNull AppParams params, int initMode, boolean forceInit, @NotNull String from, int resultCode, @NotNull String resultMessage, @NotNull APICallback callback) {
        // Too-frequent calls are rejected synchronously, on the caller's thread, with
        // FREQUENTLY_CALLING_METHOD_ERROR, and startInit is not reached.
        if (!initLimiter.tryAcquire()) {
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            callback.onFailure(errorCode.getCode(), errorCode.getMessage());
            return;
        }
        SDKLog.INSTANCE.i(TAG, "SDK version:2.0.16.302 ");
        // The resourceIdMode from params is applied to ResourceIdResolver before the bean is
        // built.
        ResourceIdResolver.instance.setBypassed(params.resourceIdMode);
        FallbackApiManager fallbackApiManager = FallbackApiManager.INSTANCE;
        Context appContext = AppContext.INSTANCE.getAppContext();
        String appId = params.appId;
        // A null appId or sanBoxToken becomes an empty string before it goes into the bean.
        if (appId == null) {
            appId = "";
        }
        String sanBoxToken = params.sanBoxToken;
        if (sanBoxToken == null) {
            sanBoxToken = "";
        }
        GcmCipher gcmCipher = GcmCipher.INSTANCE;
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        // Player id and access token are stored encrypted and go into the bean decrypted, as in every
        // other message header; the version number 20016302 matches the logged SDK version 2.0.16.302.
        InitParamsFallbackBean initParamsFallbackBean = new InitParamsFallbackBean(params.enableLog, appId, sanBoxToken, false, 20016302, gcmCipher.decrypt(sdkConfig.getOpenId()), gcmCipher.decrypt(sdkConfig.getUnionToken()), sdkConfig.getDebugMode(), sdkConfig.getTipsEnabled(), sdkConfig.getAutoLogin(), sdkConfig.getReportEnabled(), initMode, forceInit, params.isNeedProfile);
        // Both outcomes of startInit reach the caller on the main thread: failures as onFailure
        // through FailureCallbackInvoker, success as onSuccess through SuccessCallbackInvoker.
        fallbackApiManager.startInit(appContext, initParamsFallbackBean, from, resultCode, resultMessage, new FailureCallbackInvoker(callback), new SuccessCallbackInvoker(callback));
    }

    public final void reportUserGameInfo(@NotNull UserGameInfoParam userGameInfoParam, @NotNull APICallback callback) {
        // The checks run in order: rate limit (FREQUENTLY_CALLING_METHOD_ERROR), then the
        // SdkConfig enabled flag (GAME_STATE_NOT_LOGIN), then payload size.
        if (!userInfoLimiter.tryAcquire()) {
            ErrorCode errorCode = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            callback.onFailure(errorCode.getCode(), errorCode.getMessage());
        } else if (!SdkConfig.INSTANCE.getEnabled()) {
            ErrorCode errorCode2 = ErrorCode.GAME_STATE_NOT_LOGIN;
            callback.onFailure(errorCode2.getCode(), errorCode2.getMessage());
        } else {
            String json = JsonUtil.INSTANCE.toJson(userGameInfoParam);
            // Size is measured on the UTF-8 bytes of the JSON, not on its character count, so
            // multi-byte text counts more.
            int length = json.getBytes(Charsets.UTF_8).length;
            // Size limit is counted in whole kilobytes.
            if (length / 1024 > 1028) {
                // Integer division truncates. For example, 1,053,695 bytes gives 1028 and passes,
                // while 1,053,696 bytes gives 1029 and fails, so the largest accepted payload is
                // 1029 × 1024 − 1 bytes.
                callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(), "Reported data exceeds size");
                return;
            }
            // The JSON is parsed back into UserGameInfoBean, so FallbackApiManager receives its
            // own bean type rather than the public param class. The report goes ahead only if
            // parsing yields a bean.
            UserGameInfoBean userGameInfoBean = JsonUtil.INSTANCE.parse(json, UserGameInfoBean.class);
            if (userGameInfoBean != null) {
                FallbackApiManager.INSTANCE.reportGameInfo(userGameInfoBean, callback);
            }
        }
    }

    static {
        TAG = "GCJointDispatcherClient";
        // userInfoLimiter is built with its own arguments, while the init and exit limiters use
        // CallLimiter's no-argument constructor.
        initLimiter = new CallLimiter();
        exitLimiter = new CallLimiter();
        userInfoLimiter = new CallLimiter(3000, 6, 3000);
    }

    // Mode 1 never allows paying, mode 2 needs real-name verification, other modes need a token.
    private final boolean isLoginStateValid() {
        // All three inputs are logged before the decision is made.
        SDKLog sDKLog = SDKLog.INSTANCE;
        String tag = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("isLoginState cloudRealNameAuthMode -> ");
        SdkConfig sdkConfig = SdkConfig.INSTANCE;
        sb.append(sdkConfig.getRetryCount());
        sb.append(",is not empty -> ");
        sb.append(sdkConfig.getUnionToken().length() > 0);
        sb.append(",mode2IsRealName -> ");
        sb.append(sdkConfig.getPaused());
        sDKLog.i(tag, sb.toString());
        // Example: getRetryCount() 2 returns getPaused() whatever the token holds. getRetryCount()
        // 0 returns false with an empty union token and true with a non-empty one.
        return sdkConfig.getRetryCount() == 1 ? false : sdkConfig.getRetryCount() == 2 ? sdkConfig.getPaused() : sdkConfig.getUnionToken().length() > 0;
    }
}
