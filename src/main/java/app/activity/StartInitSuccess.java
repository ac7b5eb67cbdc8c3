/*
 * Handles the reply to startInit, whose ResultBean can still carry an error, so the handler splits
 * into a failure branch and a success branch after writing shared fields. Flags and the token are
 * written to SdkConfig first in both cases. The failure branch mirrors StartInitFailure. The
 * success branch stores the account, retry and paused values, applies time limits on the main
 * thread, enables the config, calls onSuccess and may start the Misarel module.
 */
package app.activity;

import android.content.Context;

import app.countdown.CountdownManager;
import app.download.MainThreadHelper;
import sdk.helper.MisarelHelper;
import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;
import app.activity.remote.RemoteStatusManager;
import api.fallback.ReportManager;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * 初始化成功后的处理逻辑
 * 包括配置更新、倒计时启动、频率限制设置、远程状态通知和 Misarel 模块初始化
 */
final class StartInitSuccess extends Lambda implements Function1 {
    /**
     * Handlers and context come from startInit. Context is used only for the Misarel init.
     */
    final Function1<ApiException, Unit> onFailure;
    final Function1<String, Unit> onSuccess;
    final Context context;

    /**
     * 将初始化结果中的时间限制配置应用到全局配置与管理器
     * @param resultBean 初始化返回的结果对象，包含剩余时长、频率限制等信息
     */
    private static final void applyTimeLimits(ResultBean resultBean) {
        Intrinsics.checkNotNullParameter(resultBean, "$it");
        
        // A null remainSeconds counts as 0. For example, 120 leads to startCountdown(120), while
        // 0, a negative value or null starts no countdown.
        Long remainSeconds = resultBean.remainSeconds;
        if (remainSeconds == null) {
            remainSeconds = 0L;
        }
        if (remainSeconds.longValue() > 0) {
            Number remainSeconds1 = resultBean.remainSeconds;
            if (remainSeconds1 != null) {
                long remainSeconds2 = remainSeconds1.longValue();
                CountdownManager.INSTANCE.startCountdown(remainSeconds2);
            }
        }
        
        int frequency = resultBean.frequency;
        // Only a positive frequency replaces the timeout; 0 or a negative value keeps the previous
        // one.
        if (frequency > 0) {
            SdkConfig.INSTANCE.setTimeout(frequency);
        }
        
        // Remote status is notified on every call, whether or not either limit was applied.
        RemoteStatusManager.INSTANCE.getInstance().notifyStatus();
    }

    @Override
    public Object invoke(Object resultBean) {
        invoke((ResultBean) resultBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        
        // 更新全局配置
        SdkConfig config = SdkConfig.INSTANCE;
        // These four flags are copied whether or not the result reports an error.
        config.setDebugMode(it.welComeHasFinished);
        config.setTipsEnabled(it.isFirstInit);
        config.setAutoLogin(it.hasNotifyFinished);
        config.setReportEnabled(it.isGameUpdateCanceled);
        
        // A null or empty token clears both union token and open id. A present token is stored
        // encrypted, matching the decrypt in createMessage, and the open id is left as it was.
        if (it.token == null || it.token.length() == 0) {
            config.setUnionToken("");
            config.setOpenId("");
        } else {
            config.setUnionToken(GcmCipher.INSTANCE.encrypt(it.token.toString()));
        }
        
        // 处理初始化失败
        if (it.apiException.getErrorCode() != 0) {
            // A non-zero error code inside a delivered result is treated like a failure: onFailure
            // runs, the same reset as StartInitFailure follows and, for a disconnected service,
            // both reports are sent.
            SDKLog.INSTANCE.d("ApiManager", it + "startInit is onFailure");
            
            Function1<ApiException, Unit> failureCallback = this.onFailure;
            ApiException apiException = it.apiException;
            Intrinsics.checkNotNullExpressionValue(apiException, "apiException");
            failureCallback.invoke(apiException);
            
            config.setRetryCount(0);
            config.setPaused(false);
            
            // 如果是服务断开错误,上报错误信息
            if (it.apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                ReportManager reportManager = ReportManager.INSTANCE;
                reportManager.reportError(it.apiException.getErrorCode(), it.apiException.getMessage());
                reportManager.reportInstallError(it.apiException.getErrorCode(), it.apiException.getMessage());
            }
        } else {
            // 初始化成功
            config.setAccountId(it.extendedJsonDataBean);
            // On success, the retry count and paused flag take values from the result instead of
            // the reset used on failure.
            config.setRetryCount(it.cloudRealNameAuthMode);
            config.setPaused(it.mode2IsRealName);
            
            String unionId = it.unionId;
            // A null unionId keeps the previous server URL, which the Misarel init below reads.
            if (unionId != null) {
                config.setServerUrl(unionId);
            }
            
            // 在主线程应用时间限制设置
            MainThreadHelper.runOnMainThread(() -> {
                // This is posted to the main thread, so the countdown and timeout may be applied
                // after onSuccess has already run.
                applyTimeLimits(it);
            });
            
            // Enabled is set before onSuccess, so the caller's callback already sees an enabled
            // config.
            config.setEnabled(true);
            
            // 触发成功回调
            this.onSuccess.invoke(it.message);
            SDKLog.INSTANCE.d("ApiManager", it.message + "startInit is onSuccess");
            
            // 初始化 Misarel 模块
            if (Intrinsics.areEqual(it.misarelSdkSwitch, Boolean.TRUE)) {
                // Runs only when the switch is exactly Boolean.TRUE; null or false skip it. The
                // open id is decrypted from SdkConfig, and this handler does not set the open id
                // on success.
                MisarelHelper.INSTANCE.init(
                        this.context,
                        it.oaid,
                        GcmCipher.INSTANCE.decrypt(config.getOpenId()),
                        config.getServerUrl()
                );
            }
        }
    }

    StartInitSuccess(Function1<? super ApiException, Unit> onFailure, Function1<? super String, Unit> onSuccess, Context context) {
        super(1);
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.context = context;
    }
}
