/*
 * Advances the init chain one interceptor at a time and finishes it. Each proceed call builds a
 * new step for the next position and runs that interceptor. When no interceptors are left, it
 * checks the session's token and open id. If either is empty, the callback manager reports
 * SDK_TOKEN_LOGIN_INVALID. Otherwise it builds a success JSON and bean from session state and
 * passes them to the callback manager. A limited play time that has already run out shows the
 * anti-addiction dialog instead, and no success callback is sent.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.sdk.api.util.DeviceIdentifiers;

import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.CallbackSuccessBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class InterceptStep implements Intercept.Next {

    public static final Companion companion = new Companion(null);

    private final InterceptChain chain;

    private final Session session;

    /**
     * Position of the interceptor this step last started; proceed increments it in place before
     * choosing what to run.
     */
    private int index;

    public InterceptStep(InterceptChain client, int index, Session session) {
        this.chain = client;
        this.index = index;
        this.session = session;
    }

    /**
     * Each listener path that closes the dialog leads to killProcessDelayed("0"). Confirm does
     * this directly. Dismiss does it after a 500 ms post to the main looper. Cancel does nothing.
     */
    private final void showAddictionDialog() {
        this.session.getScheduler().showAntiAddictionDialog(new DialogListener() {
            @Override
            public void onCancel() {
            }
            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                // The check result is reported before the dialog is dismissed and before the
                // delayed kill is requested.
                session.getNotificationHandler().reportCheckResult("1");
                dialog.dismissImmediately();
                session.getServiceBridge().killProcessDelayed("0");
            }

            @Override
            public void onDismiss() {
                new Handler(Looper.getMainLooper()).postDelayed(() -> resetState(InterceptStep.this),
                        500L);
            }
            private final void resetState(InterceptStep step) {
                step.session.getServiceBridge().killProcessDelayed("0");
            }
        });
    }

    @Override
    public void proceed() {
        try {
            int listSize = this.chain.getIntercepts().size();
            // An empty chain only logs an error; neither the success nor the failure callback is
            // called.
            if (listSize < 1) {
                SDKLog.INSTANCE.e("sdkInit","init failure");
                return;
            }
            this.index++;
            SDKLog.INSTANCE.i("sdkInit","StepChain " + index);
            // For example, with 16 interceptors a step at index 14 moves to 15 and runs the last
            // interceptor; a step at index 15 moves to 16 and falls through to the completion
            // branch.
            if (index < listSize) {
                InterceptStep stepChain = new InterceptStep(chain,index,session);
                chain.getIntercepts().get(index).process(stepChain);
            } else {
                SDKLog.INSTANCE.i("sdkInit","StepChain init success");
                // The index is reset to 0 once the chain is complete.
                index = 0;
                if (!TextUtils.isEmpty(session.getToken()) && !TextUtils.isEmpty(session.getOpenId())) {
                    JSONObject content = new JSONObject();
                    content.put("token",this.session.getToken());
                    content.put("openid",this.session.getOpenId());
                    // These JSON fields copy the session's isCancelled and isRetrying values as
                    // they stand.
                    content.put("isAdult",this.session.isCancelled());
                    content.put("hasRealName",this.session.isRetrying());
                    // unionId, displayName and headPictureURL each fall back to an empty string
                    // when the session getter checked for that field is empty.
                    content.put("unionId",TextUtils.isEmpty(this.session.getUnionId())?"":session.getUnionId());
                    content.put("displayName",TextUtils.isEmpty(this.session.getNickName())? "":session.getDisplayName());
                    content.put("headPictureURL",TextUtils.isEmpty(this.session.getRawHeadPicture())? "": session.getHeadPicture());
                    long remainTime = 0;
                    // The remaining time stays 0 when the addiction time is 0, when isCancelled is
                    // true, or when the real-name state is non-zero.
                    if (this.session.getAddictionTime() == 0 || this.session.isCancelled() || this.session.getRealNameState() != 0) {
                        // 无防沉迷时长、成年或实名状态非0时不计算剩余时间
                    } else {
                        // 剩余时间扣除自开始以来已经过的秒数
                        long time2InitSuccessNow = (SystemClock.uptimeMillis() - this.session.getStartUptime()) / 1000;
                        // Times are in seconds: an addiction time of 600 with startUptime
                        // 1,000,000 ms and a current uptime of 1,250,000 ms gives 250 s elapsed
                        // and 350 remaining.
                        remainTime = this.session.getAddictionTime() - time2InitSuccessNow;
                        SDKLog.INSTANCE.i("sdkInit","remainTime:" + remainTime +",getAddictionTime2InitSuccessTime " + time2InitSuccessNow);
                        // Zero or negative remaining time stops here: the dialog is shown, and no
                        // preference write or success callback happens.
                        if (remainTime <= 0){
                            showAddictionDialog();
                            return;
                        }
                    }
                    // The first-login preference and session flag are updated only on the success
                    // path, just before the callback.
                    this.session.getServiceBridge().putPreferenceData("sp_key_account_first_login_out",Boolean.TRUE);
                    this.session.setAccountFirstLogin(false);
                    this.session.getCallbackManager().succeed(new CallbackSuccessBean(
                            content.toString(),
                            remainTime,
                            this.session.getTimeoutSeconds(),
                            this.session.getToken(),
                            this.session.isReset(),
                            this.session.isFirstLogin(),
                            this.session.isAccountValid(),
                            this.session.isBound(),
                            this.session.getRealNameState(),
                            this.session.hasRealNameInfo(),
                            this.session.getUnionId(),
                            this.session.getRealNameFlag(),
                            DeviceIdentifiers.INSTANCE.getOaid()
                    ));

                } else {
                    // A missing token or open id ends the chain with this failure instead of a
                    // success bean.
                    this.session.getCallbackManager().fail(ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(),ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage());
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
