/*
 * Routes each public game SDK call (init, payment, purchase queries, consumption, subscription
 * cancellation, role reporting, exit and background-download flags) to one of three backends. The
 * cloud proxy is used when isCloudEnvironment holds. GameSdkDispatcher is used when a game service
 * resolves in the package named in hasGameService. JointDispatcher is used otherwise. The service
 * lookup is cached in hasChecked and isMMSInstalled and is redone on each non-cloud init. Init,
 * exit and role reporting retry on JointDispatcher when GameSdkDispatcher reports certain
 * connection errors.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import app.sdk.util.DeviceInfo2;
import app.activity.AppContextHolder;
import app.keep.KeepAliveHelper;
import app.game.sdk.channel.core.iap.IapGateway;

import com.hihonor.gamecenter.cloudgame.CloudGameSupport;
import com.hihonor.gamecenter.fallback.init.AntiAddictionCallback;
import com.hihonor.gamecenter.fallback.init.JointDispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.Iap;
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
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.List;

@Keep
public class GCJointSdk {
    private static final String TAG = GCJointSdk.class.getSimpleName();
    /**
     * Together with proxyApi, this must be non-null and report support before any call is sent to
     * the cloud proxy; see isCloudEnvironment.
     */
    private static CloudGameSupport cloudGame;

    /**
     * Cloud backend used by every routing method when isCloudEnvironment is true; it is only
     * dereferenced after that check passes.
     */
    private static IapGateway proxyApi;

    /**
     * Cache flag for checkMMSInstalled, cleared only in the non-cloud branch of the four-argument
     * init so the service lookup runs again there.
     */
    private static boolean hasChecked = false;

    /**
     * Cached result of hasGameService, meaningful only once hasChecked is true.
     */
    private static boolean isMMSInstalled = false;

    /**
     * 取消订阅商品.
     *
     * @param params 商品参数
     * @return Task
     */
    @Keep
    public static Task<Object> cancelSubscriptionProduct(CancelSubscriptionResultReq params) {
        // Precedence used by every routing method: cloud proxy first, then the game service if it
        // resolves, then JointDispatcher as the final fallback.
        if (isCloudEnvironment()) {
            return proxyApi.cancelSubscription(params);
        }
        if (checkMMSInstalled()) {
            return GameSdkDispatcher.INSTANCE.cancelSubscription(params);
        }
        return JointDispatcher.INSTANCE.cancelSubscription(params);
    }


    /**
     * 检查环境结果.
     *
     * @return Task
     */
    @Deprecated
    @Keep
    public static Task<IsEnvReadyResult> checkEnvReady() {
        if (isCloudEnvironment()) {
            return proxyApi.isEnvReady();
        }
        if (checkMMSInstalled()) {
            return GameSdkDispatcher.INSTANCE.checkEnvReady();
        }
        return JointDispatcher.INSTANCE.checkEnvReady();
    }

    /**
     * Memoizes hasGameService: the first call queries the package manager and later calls return
     * the stored flag until init clears hasChecked.
     */
    private static boolean checkMMSInstalled() {
        if (hasChecked) {
            return isMMSInstalled;
        }
        // AppContextHolder.appContext must be non-null by the first check, because hasGameService
        // calls getPackageManager on it.
        isMMSInstalled = hasGameService(AppContextHolder.appContext);
        hasChecked = true;
        return isMMSInstalled;
    }


    /**
     * 消耗商品.
     *
     * @param params 消耗参数
     * @return Task
     */

    @Keep
    public static Task<ConsumeResult> consumeProduct(ConsumeReq params) {
        if (isCloudEnvironment()) {
            return proxyApi.consume(params);
        }
        if (checkMMSInstalled()) {
            return GameSdkDispatcher.INSTANCE.consumeProduct(params);
        }
        return JointDispatcher.INSTANCE.consumeProduct(params);
    }

    private static void createCloudGame(@NonNull AppParams params) {
        if (params.cloudGameFactory != null) {
            throw null;
        }
    }

    /**
     * Same as the four-argument init with padding 0 and allScreenFlag false.
     */
    @Keep
    public static void init(AppParams params, APICallback callback) {
        init(params, 0, false, callback);
    }


    /**
     * Delegates to the deprecated onExit, so both entry points share the same routing and
     * fallback.
     */
    @Keep
    public static void exit(Activity activity, ExitCallback callback) {
        onExit(activity, callback);
    }

    /**
     * 查询商品信息.
     *
     * @param params 查询参数
     * @return Task
     */
    @Keep
    public static Task<ProductInfoResult> getProductInfo(ProductInfoReq params) {
        if (isCloudEnvironment()) {
            return proxyApi.queryProductInfo(params);
        }
        if (checkMMSInstalled()) {
            return GameSdkDispatcher.INSTANCE.getProductInfo(params);
        }
        return JointDispatcher.INSTANCE.queryProductInfo(params);
    }

    /**
     * 判断 com.hihonor.id 中是否存在 GameService.
     *
     * @param context 上下文
     */
    private static boolean hasGameService(Context context) {
        Intent serviceIntent = new Intent();

        // If the package cannot be set on the intent, the method reports no service and skips the
        // package manager query.
        boolean isSafelyPackaged = DeviceInfo2.INSTANCE.setPackageSafely(serviceIntent, "com.hihonor.id");
        if (!isSafelyPackaged) {
            SDKLog.INSTANCE.i(TAG, "has not GameService");
            return false;
        }

        // The explicit class name means the intent resolves only if that exact service is declared
        // in that package.
        serviceIntent.setClassName("com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        // A null or empty result means no service; one or more matches counts as present.
        boolean support = list != null && list.size() > 0;
        SDKLog.INSTANCE.d(TAG, "check service in com.hihonor.id," + support);
        return support;
    }

    @Deprecated
    @Keep
    public static void init(@NonNull AppParams params, int padding, boolean allScreenFlag, APICallback callback) {
        // The payment library's static ids are set before routing, so they hold whichever backend
        // is chosen.
        Iap.sAppId = params.appId;
        Iap.sCpId = params.cpId;

        //创建云游api
        createCloudGame(params);

        if (isCloudEnvironment()) {
            proxyApi.initSdk(params, padding, allScreenFlag, callback);
        } else {
            // Clearing the cache forces a fresh lookup on every non-cloud init, so a service
            // package installed or removed since the last check is picked up.
            hasChecked = false;
            if (checkMMSInstalled()) {
                GameSdkDispatcher.INSTANCE.initSdk(params, padding, allScreenFlag, new APICallback() {
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // Only these three connection-level errors (bind failure, timeout, dead or
                        // disconnected service) switch to the fallback, with reason code "3" and
                        // the upstream error attached. Any other error goes straight to the
                        // caller.
                        if (errCode == com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.SERVICE_ERROR_BIND_SERVICE
                                || errCode == com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.SERVICE_ERROR_SERVICE_TIME_OUT
                                || errCode == com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED) {
                            initFallback(params, padding, allScreenFlag, "3", errCode, errMsg, callback);
                        } else {
                            callback.onFailure(errCode, errMsg);
                        }
                    }
                });
            } else {
                // With no service, the fallback gets reason code "2", error code 0 and an empty
                // message, since no upstream call was made.
                initFallback(params, padding, allScreenFlag, "2", 0, "", callback);
            }
        }
    }

    private static void initFallback(AppParams params, int padding, boolean allScreenFlag, String code, int errCode, String errMsg, APICallback callback) {
        SDKLog.INSTANCE.d(TAG, "init fallback");
        // These adapters read params.exitCallback and params.antiAddictionCallback only when
        // invoked, so a null there fails when the fallback calls back, not during init.
        com.hihonor.gamecenter.fallback.init.ExitCallback exitCallback = new com.hihonor.gamecenter.fallback.init.ExitCallback() {
            @Override
            public void onExit(int statusCode) {
                params.exitCallback.onExit(statusCode);
            }
        };
        AntiAddictionCallback antiAddictionCallback = new AntiAddictionCallback() {
            @Override
            public void onExit() {
                params.antiAddictionCallback.onExit();
            }
        };
        // Only the fields set below reach the fallback. Others, such as cloudGameFactory, are not
        // passed to JointDispatcher.
        com.hihonor.gamecenter.fallback.init.AppParams.Builder builder = new com.hihonor.gamecenter.fallback.init.AppParams.Builder();
        builder.setAppId(params.appId);
        builder.setCpId(params.cpId);
        builder.setCpCloudUrl(params.cpCloudUrl);
        builder.setDialogStyle(params.dialogStyle);
        builder.setExitCallback(exitCallback);
        builder.setAntiAddictionCallback(antiAddictionCallback);
        builder.setSanBoxToken(params.sanBoxToken);
        builder.setEnableLog(params.enableLog);
        builder.setNeedProfile(params.isNeedProfile);
        builder.setResourceIdMode(params.resourceIdMode);
        com.hihonor.gamecenter.fallback.init.AppParams appParams = builder.build();
        // Forwards both outcomes unchanged to the caller's callback.
        APICallback apiCallback = new APICallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        };
        JointDispatcher.INSTANCE.initWithParams(appParams, padding, allScreenFlag, code, errCode, errMsg, apiCallback);
    }

    /**
     * 是否云游环境.
     *
     * @return boolean is cloud env ?
     */
    private static boolean isCloudEnvironment() {
        // Short-circuit order means isSupported is only called when both fields are non-null. With
        // either one null, every routing method skips the cloud path.
        return cloudGame != null && proxyApi != null && cloudGame.isSupported();
    }

    /**
     * 用户角色信息上报.
     *
     * @param userInfo    用户角色信息
     * @param apiCallback 上报结构的回调
     */
    @Keep
    public static void reportUserGameInfoData(final UserGameInfoParam userInfo,
                                              final APICallback apiCallback) {
        // Role reporting follows the same three-way routing as init.
        if (isCloudEnvironment()) {
            proxyApi.reportUserGameInfo(userInfo, apiCallback);
        } else if (checkMMSInstalled()) {
            GameSdkDispatcher.INSTANCE.reportUserGameInfo(userInfo, new APICallback() {
                @Override
                public void onSuccess(String data) {
                    apiCallback.onSuccess(data);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // Unlike init, only bind failure falls back here; timeout and disconnection
                    // errors are returned to the caller as they are.
                    if (errCode == com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        reportUserGameInfoDataFallback(userInfo, apiCallback);
                    } else {
                        apiCallback.onFailure(errCode, errMsg);
                    }
                }
            });
        } else {
            reportUserGameInfoDataFallback(userInfo, apiCallback);
        }
    }

    private static void reportUserGameInfoDataFallback(final UserGameInfoParam userInfo,
                                                       final APICallback apiCallback) {
        // Reached either directly when no service resolves or after a bind failure from
        // GameSdkDispatcher; the caller's callback receives exactly one of the two outcomes.
        SDKLog.INSTANCE.d(TAG, "reportUserGameInfoDataFallback");
        APICallback callback = new APICallback() {
            @Override
            public void onSuccess(String data) {
                apiCallback.onSuccess(data);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                apiCallback.onFailure(errCode, errMsg);
            }
        };
        JointDispatcher.INSTANCE.reportUserGameInfo(userInfo, callback);
    }

    /**
     * 拉起游戏社区
     *
     * @param apiCallback apiCallback.
     */
    public static void jumpToGameCommunity(APICallback apiCallback) {
        // In the cloud environment the community request is sent as a proxy login request.
        if (isCloudEnvironment()) {
            proxyApi.requestLogin(apiCallback);
        } else if (checkMMSInstalled()) {
            // Through the game service this issues queryUserInfo and forwards its outcome
            // unchanged.
            GameSdkDispatcher.INSTANCE.queryUserInfo(new APICallback() {
                @Override
                public void onSuccess(String data) {
                    apiCallback.onSuccess(data);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    apiCallback.onFailure(errCode, errMsg);
                }
            });
        } else {
            // This call has no JointDispatcher path: without the service it fails at once with the
            // not-supported error code and message.
            ErrorCode errorCode = ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY;
            apiCallback.onFailure(errorCode.getCode(), errorCode.getMessage());
        }
    }

    @Keep
    public static void launchPayFlow(Activity activity, ProductOrderIntentReq params, IapClient.QuickPayCallback callback) {
        // The log line evaluates isCloudEnvironment, so the check runs twice per call.
        SDKLog.INSTANCE.d(TAG, "launchPayFlow pms isCloudEnvironment() = " + isCloudEnvironment());
        if (isCloudEnvironment()) {
            proxyApi.quickPay(activity, params, callback);
        } else if (checkMMSInstalled()) {
            // Both outcomes are forwarded unchanged. Payment has no retry on JointDispatcher after
            // a service failure; JointDispatcher is only used when the service is absent.
            GameSdkDispatcher.INSTANCE.quickPay(activity, params, new IapClient.QuickPayCallback() {
                @Override
                public void onSuccess(PurchaseResultInfo payResult, PurchaseProductInfo payInfo) {
                    callback.onSuccess(payResult, payInfo);
                }

                @Override
                public void onFail(ApiException exception) {
                    callback.onFail(exception);
                }
            });
        } else {
            launchPayFlowFallback(activity, params, callback);
        }
    }

    /**
     * Overload chosen by the ProductOrderIntentReq parameter type; the price-based request goes to
     * the other overload.
     */
    private static void launchPayFlowFallback(Activity activity, ProductOrderIntentReq params, IapClient.QuickPayCallback callback) {
        SDKLog.INSTANCE.d(TAG, "launchPayFlowFallback2");
        JointDispatcher.INSTANCE.quickPay(activity, params, callback);
    }


    @Keep
    public static Task<OwnedPurchasesResult> obtainOwnedPurchaseRecord(OwnedPurchasesReq params) {
        // The record query maps to queryOwnedPurchasesAsync, getOwnedPurchaseRecords and
        // queryOwnedPurchaseRecords, which are separate from the backend methods used by
        // obtainOwnedPurchases.
        if (isCloudEnvironment()) {
            return proxyApi.queryOwnedPurchasesAsync(params);
        }
        if (checkMMSInstalled()) {
            return GameSdkDispatcher.INSTANCE.getOwnedPurchaseRecords(params);
        }
        return JointDispatcher.INSTANCE.queryOwnedPurchaseRecords(params);
    }

    /**
     * 查询已购信息.
     *
     * @param params 查询参数
     * @return Task
     */

    @Keep
    public static Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq params) {
        if (isCloudEnvironment()) {
            return proxyApi.queryOwnedPurchases(params);
        }
        if (checkMMSInstalled()) {
            return GameSdkDispatcher.INSTANCE.getOwnedPurchases(params);
        }
        return JointDispatcher.INSTANCE.queryOwnedPurchases(params);
    }

    @Deprecated
    @Keep
    public static void onExit(Activity activity, ExitCallback callback) {
        // In the cloud environment the callback receives status 3 immediately, without contacting
        // any backend.
        if (isCloudEnvironment()) {
            //云游环境直接回调游戏退出
            callback.onExit(3);
        } else if (checkMMSInstalled()) {
            GameSdkDispatcher.INSTANCE.exitGame(activity, new ExitCallback() {
                @Override
                public void onExit(int status) {
                    // The status here is compared against the bind-failure error code. A match is
                    // retried on JointDispatcher; any other status, success or not, goes to the
                    // caller.
                    if (status == com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException.SERVICE_ERROR_BIND_SERVICE) {
                        onExitFallback(activity, callback);
                    } else {
                        callback.onExit(status);
                    }
                }
            });
        } else {
            onExitFallback(activity, callback);
        }
    }

    private static void onExitFallback(Activity activity, ExitCallback callback) {
        SDKLog.INSTANCE.d(TAG, "onExitFallback");
        ExitCallback exitCallback = new ExitCallback() {
            @Override
            public void onExit(int statusCode) {
                callback.onExit(statusCode);
            }
        };
        // Used both when the service is absent and after a bind failure on the service exit path.
        JointDispatcher.INSTANCE.exit(activity, exitCallback);
    }

    /**
     * 资源文件后台下载时调用
     */
    @Keep
    public static void setKeepBackgroundDownload() {
        // Background-download flags skip isCloudEnvironment and have no fallback: without the
        // service they only log.
        if (checkMMSInstalled()) {
            KeepAliveHelper.INSTANCE.checkKeepSupport();
        } else {
            SDKLog.INSTANCE.i("The service does not support this function");
        }
    }

    @Keep
    public static void setFinishBackgroundDownload() {
        if (checkMMSInstalled()) {
            KeepAliveHelper.INSTANCE.checkDownloadFinish();
        } else {
            SDKLog.INSTANCE.e("The service does not support this function");
        }
    }

    @Keep
    public static void launchPayFlow(Activity activity, ProductOrderIntentWithPriceReq params, IapClient.QuickPayCallback callback) {
        SDKLog.INSTANCE.e(TAG, "launchPayFlow price isCloudEnvironment() = " + isCloudEnvironment());
        // Same three-way routing as the ProductOrderIntentReq overload, but with the price-based
        // proxy, service and fallback methods.
        if (isCloudEnvironment()) {
            proxyApi.quickPayWithPrice(activity, params, callback);
        } else if (checkMMSInstalled()) {
            GameSdkDispatcher.INSTANCE.quickPayWithPrice(activity, params, new IapClient.QuickPayCallback() {
                @Override
                public void onSuccess(PurchaseResultInfo payResult, PurchaseProductInfo payInfo) {
                    callback.onSuccess(payResult, payInfo);
                }

                @Override
                public void onFail(ApiException exception) {
                    callback.onFail(exception);
                }
            });
        } else {
            launchPayFlowFallback(activity, params, callback);
        }
    }

    /**
     * Selected by the ProductOrderIntentWithPriceReq type; calls quickPayWithPrice rather than
     * quickPay.
     */
    private static void launchPayFlowFallback(Activity activity, ProductOrderIntentWithPriceReq params, IapClient.QuickPayCallback callback) {
        SDKLog.INSTANCE.d(TAG, "launchPayFlowFallback");
        JointDispatcher.INSTANCE.quickPayWithPrice(activity, params, callback);
    }

    @Keep
    public static void setApplication(Application application) {
        // Both dispatchers are given the application because the backend is chosen per call, so
        // either one may serve a later request.
        GameSdkDispatcher.INSTANCE.registerLifecycle(application);
        JointDispatcher.INSTANCE.init(application);
    }
}
