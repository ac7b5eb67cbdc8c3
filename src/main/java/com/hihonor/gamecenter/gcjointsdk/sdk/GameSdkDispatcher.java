/*
 * Singleton facade through which the game reaches init, exit, payment, user-info reporting and IAP
 * queries. Init, exit, user-info reporting and user-info queries each pass through their own
 * CallLimiter first; a rejected init or user-info call reports a frequent-call failure. Payment
 * calls are gated by isLoginStateValid, and both outcomes send a pay pull-up notice. A successful
 * launch also wraps the caller's callback, so the result returns through reportPayFinish as a
 * pay-finish notice. Each IAP query builds an IapMessage keyed by a message name, wraps it in an
 * IAPApiTask with the application context from AppContextHolder, and hands it to f_2.b().c.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.activity.AppContextHolder;
import app.activity.ApiManager;
import app.activity.SdkInitializer;
import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.dlinstall.util.ProcessUtil;
import com.hihonor.iap.framework.aidl.IapMessage;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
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
import com.hihonor.iap.sdk.d_2;
import com.hihonor.iap.sdk.f_2;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GameSdkDispatcher {
    @NotNull
    public static final GameSdkDispatcher INSTANCE = new GameSdkDispatcher();

    // 初始化的频控
    @NotNull
    private static final CallLimiter initLimiter = new CallLimiter();

    // 退出的频控
    @NotNull
    private static final CallLimiter exitLimiter = new CallLimiter();

    // 上报GameInfo的频控
    @NotNull
    private static final CallLimiter userInfoLimiter = new CallLimiter(3000, 6, 3000);

    /**
     * Limits queryUserInfo and is built with the same arguments as userInfoLimiter, but it is a
     * separate instance, so the two calls are counted independently.
     */
    @NotNull
    private static final CallLimiter loginLimiter = new CallLimiter(3000, 6, 3000);

    /**
     * Set before SdkInitializer.init runs, so later registerLifecycle calls in the same process
     * skip initialization.
     */
    private static boolean initialized = false;

    private GameSdkDispatcher() {
    }

    // Lets the pay callbacks report a finished payment.
    public static final void reportPayFinish(GameSdkDispatcher dispatcher, String code, String orderId,
            Boolean sandbox, String price, String payMoney, long purchaseTime,
            String productInfo) {
        // Static entry that takes the dispatcher explicitly, so the payment callback classes can
        // reach the private notifyPayFinish.
        dispatcher.notifyPayFinish(code, orderId, sandbox, price, payMoney, purchaseTime, productInfo);
    }

    private final void notifyPayFinish(String code, String orderId,
            Boolean sandbox, String price, String payMoney, long purchaseTime,
            String productInfo) {
        NoticePayFinishBean bean = new NoticePayFinishBean(code, orderId,
                sandbox, price, payMoney, purchaseTime, productInfo);
        ApiManager.INSTANCE.noticePayFinish(AppContextHolder.INSTANCE.getAppContext(),
                bean);
    }

    private final void notifyPayPullUp(String code, String type, String productJson,
            String priceJson) {
        PayPullUpBean bean = new PayPullUpBean(code, type, productJson, priceJson);
        ApiManager.INSTANCE.noticePayPullUp(AppContextHolder.INSTANCE.getAppContext(),
                bean);
    }

    /**
     * Three-way decision on SdkConfig. A retry count of 1 always means invalid, 2 defers to the
     * paused flag, and any other value is valid only when the union token is non-empty. For
     * example, count 0 with an empty token gives false, and count 2 with paused true gives true.
     */
    private final boolean isLoginStateValid() {
        SDKLog.INSTANCE.i("GCJointDispatcherClient",
                "isLoginState cloudRealNameAuthMode -> " + SdkConfig.INSTANCE.getRetryCount()
                        + ",is not empty -> " + (SdkConfig.INSTANCE.getUnionToken().length() > 0)
                        + ",mode2IsRealName -> " + SdkConfig.INSTANCE.getPaused());
        return SdkConfig.INSTANCE.getRetryCount() == 1 ? false :
                (SdkConfig.INSTANCE.getRetryCount() == 2 ? SdkConfig.INSTANCE.getPaused() :
                        SdkConfig.INSTANCE.getUnionToken().length() > 0);
    }

    @Nullable
    public final Task<IsEnvReadyResult> checkEnvReady() {
        // Unlike the other IAP calls, this one sends an empty Bundle as the payload instead of a
        // request serialized by d_2.d.
        return f_2.b().c(new IAPApiTask<>(
                AppContextHolder.INSTANCE.getAppContext(),
                new IapMessage("msg_check_env_ready", d_2
                        .c(AppContextHolder.INSTANCE.getAppContext()),
                        new Bundle())));
    }

    @Nullable
    public final Task<Object> cancelSubscription(@Nullable CancelSubscriptionResultReq req) {
        return f_2.b().c(
                new IAPApiTask<>(AppContextHolder.INSTANCE.getAppContext(),
                        new IapMessage("msg_cancel_subscription_product",
                        d_2.c(
                                AppContextHolder.INSTANCE.getAppContext()),
                        d_2.d(req))));
    }

    @Nullable
    public final Task<ConsumeResult> consumeProduct(@Nullable ConsumeReq req) {
        return f_2.b().c(
                new IAPApiTask<>(AppContextHolder.INSTANCE.getAppContext(),
                        new IapMessage("msg_consume_product", d_2
                                .c(AppContextHolder.INSTANCE.getAppContext()),
                                d_2.d(req))));
    }

    @Nullable
    public final Task<OwnedPurchasesResult> getOwnedPurchases(
            @Nullable OwnedPurchasesReq req) {
        return f_2.b().c(
                new IAPApiTask<>(AppContextHolder.INSTANCE.getAppContext(),
                        new IapMessage("msg_get_owned_purchased", d_2
                                .c(AppContextHolder.INSTANCE.getAppContext()),
                                d_2.d(req))));
    }

    @Nullable
    public final Task<ProductInfoResult> getProductInfo(@Nullable ProductInfoReq req) {
        return f_2.b().c(
                new IAPApiTask<>(AppContextHolder.INSTANCE.getAppContext(),
                        new IapMessage("msg_get_product_info", d_2
                                .c(AppContextHolder.INSTANCE.getAppContext()),
                                d_2.d(req))));
    }

    /**
     * A rejected call answers onExit(1) directly on the caller's thread, without the dialog or the
     * main-thread adapter.
     */
    public final void exitGame(@NotNull Activity activity,
            @NotNull ExitCallback exitCallback) {
        if (!exitLimiter.tryAcquire()) {
            exitCallback.onExit(1);
            return;
        }
        ApiManager instance = ApiManager.INSTANCE;
        String token = SdkConfig.INSTANCE.getToken();
        // A missing token is passed to the dialog as an empty string, never null.
        if (token == null) {
            token = "";
        }
        instance.showExitDialog(token, activity, new ExitCallbackAdapter(exitCallback));
    }

    public final void quickPay(@Nullable Activity activity,
            @Nullable ProductOrderIntentReq req, @Nullable IapClient.QuickPayCallback callback) {

        // Serialized before the login check, so both branches can include the order in the pull-up
        // notice.
        String orderInfo = JsonUtil.INSTANCE.toJson(req);
        if (isLoginStateValid()) {
            d_2 iapClient = new d_2(
                    AppContextHolder.INSTANCE.getAppContext());
            // Code "0" with the order JSON in the product slot and an empty price slot.
            // quickPayWithPrice swaps these slots.
            INSTANCE.notifyPayPullUp(String.valueOf(0), "0", orderInfo,
                    "");
            // The caller's callback is wrapped, so the pay result is reported back through
            // reportPayFinish before the caller sees it.
            iapClient.launchPayFlow(activity, "sdk_core", req,
                    new QuickPayCallback(callback));
        } else {
            // The invalid-login path uses the same code, 80015, in the pull-up notice and in the
            // ApiException sent to the caller. The caller is told only when a callback was given.
            this.notifyPayPullUp("80015",
                    "0", orderInfo, "");
            if (callback != null) {
                callback.onFail(new ApiException(80015,
                        ErrorCode.SDK_TOKEN_INVALID.getMessage()));
            }
            SDKLog.INSTANCE.i("GCJointDispatcherClient",
                    ErrorCode.SDK_TOKEN_INVALID.getMessage());
        }
    }

    /**
     * Mirrors quickPay, except the serialized request travels in the price slot of the pull-up
     * notice, and success is routed through QuickPayWithPriceCallback.
     */
    public final void quickPayWithPrice(@Nullable Activity activity,
            @Nullable ProductOrderIntentWithPriceReq req,
            @Nullable IapClient.QuickPayCallback callback) {
        String orderInfo = JsonUtil.INSTANCE.toJson(req);
        if (isLoginStateValid()) {
            d_2 iapClient = new d_2(
                    AppContextHolder.INSTANCE.getAppContext());
            INSTANCE.notifyPayPullUp(String.valueOf(0), "0", "",
                    orderInfo);
            iapClient.launchPayFlow(activity, "sdk_core", req,
                    new QuickPayWithPriceCallback(callback));
        } else {
            this.notifyPayPullUp("80015",
                    "0", "", orderInfo);
            if (callback != null) {
                callback.onFail(new ApiException(80015,
                        ErrorCode.SDK_TOKEN_INVALID.getMessage()));
            }
            SDKLog.INSTANCE.i("GCJointDispatcherClient",
                    ErrorCode.SDK_TOKEN_INVALID.getMessage());
        }
    }

    public final void registerLifecycle(@NotNull Application application) {
        // Initializes only in the main process, whose name equals the package name. Secondary
        // processes register nothing.
        if (application.getPackageName()
                .equals(ProcessUtil.getProcessName(application))) {
            if (!initialized) {
                initialized = true;
                SdkInitializer.INSTANCE.init(application,
                        new SdkLifecycleListener());
            }
        }
    }

    /**
     * Checks in order: frequency limit, then SdkConfig's enabled flag, then a jump to the
     * community through ApiManager. Each failed check reports its own ErrorCode and stops.
     */
    public final void queryUserInfo(@NotNull APICallback callback) {
        if (!loginLimiter.tryAcquire()) {
            callback.onFailure(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(),
                    ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getMessage());
            return;
        }
        if (!SdkConfig.INSTANCE.getEnabled()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(),
                    ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }
        ApiManager.INSTANCE.jumpToCommunity(
                AppContextHolder.INSTANCE.getAppContext(), callback);
    }

    public final void reportUserGameInfo(@NotNull UserGameInfoParam userGameInfoParam,
            @NotNull APICallback callback) {
        if (!userInfoLimiter.tryAcquire()) {
            callback.onFailure(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(),
                    ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getMessage());
            return;
        }
        if (!SdkConfig.INSTANCE.getEnabled()) {
            callback.onFailure(ErrorCode.GAME_STATE_NOT_LOGIN.getCode(),
                    ErrorCode.GAME_STATE_NOT_LOGIN.getMessage());
            return;
        }
        // The size is measured on the UTF-8 bytes of the JSON form, not on string length.
        String json = JsonUtil.INSTANCE.toJson(userGameInfoParam);
        byte[] bytes = json.getBytes(Charsets.UTF_8);
        int length = bytes.length;
        // Integer division makes the threshold 1029 × 1024 = 1,053,696 bytes. A payload of
        // 1,053,695 bytes gives 1028 and passes, while 1,053,696 bytes gives 1029 and is rejected.
        if (length / 1024 > 1028) {
            callback.onFailure(ErrorCode.GAME_STATE_FAILED.getCode(),
                    "Reported data exceeds size");
            return;
        }
        // The JSON is parsed back into the bean type ApiManager expects. When parsing yields null,
        // the method returns without calling the callback.
        UserGameInfoBean bean = JsonUtil.INSTANCE.parse(json,
                UserGameInfoBean.class);
        if (bean != null) {
            ApiManager.INSTANCE.reportGameInfo(bean, callback);
        }

    }

    public final void initSdk(@NotNull AppParams params, int spid, boolean isGlobal,
            @NotNull APICallback callback) {

        // Unlike exitGame, a rejected init reports through onFailure with the frequent-call error
        // code.
        if (!initLimiter.tryAcquire()) {
            callback.onFailure(ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getCode(),
                    ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR.getMessage());
            return;
        }
        SDKLog.INSTANCE.i("GCJointDispatcherClient", "SDK version:2.0.16.302 ");
        ApiManager instance = ApiManager.INSTANCE;
        Context appContext = AppContextHolder.INSTANCE.getAppContext();
        // A null appId or sanBoxToken becomes an empty string. The stored openId and union token
        // are encrypted with GcmCipher before being placed in the bean, next to SdkConfig's flags,
        // the caller's spid and region flag, and the core version from ApiManager.
        InitParamsBean initParams = new InitParamsBean(params.enableLog, params.appId != null ? params.appId : "",
                params.sanBoxToken != null ? params.sanBoxToken : "", false, 20016302,GcmCipher.INSTANCE.encrypt(SdkConfig.INSTANCE.getOpenId()), GcmCipher.INSTANCE.encrypt(SdkConfig.INSTANCE.getUnionToken()),
                SdkConfig.INSTANCE.getDebugMode(), SdkConfig.INSTANCE.getTipsEnabled(), SdkConfig.INSTANCE.getAutoLogin(), SdkConfig.INSTANCE.getReportEnabled(), spid, isGlobal, params.isNeedProfile,
                instance.getCoreVersionCode());
        // Both outcomes are posted to the main thread by the adapters: failure as onFailure(code,
        // message), success as onSuccess(string).
        instance.startInit(appContext, initParams,
                new ApiFailureCallbackAdapter(callback), new StringCallbackAdapter(callback));
    }

    @Nullable
    public final Task<OwnedPurchasesResult> getOwnedPurchaseRecords(
            @Nullable OwnedPurchasesReq req) {
        // Same shape as getOwnedPurchases, but uses a different message key, so the two are
        // answered separately.
        return f_2.b().c(
                new IAPApiTask<>(AppContextHolder.INSTANCE.getAppContext(),
                        new IapMessage("msg_get_owned_purchase_record", d_2
                                .c(AppContextHolder.INSTANCE.getAppContext()),
                                d_2.d(req))));
    }

}
