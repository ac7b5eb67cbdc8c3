/*
 * Listener for the real-name verification that RealNameIntercept registers. On success it reports
 * the elapsed load time and continues the chain. On an error it fails the session callback with
 * the code and message it received and reports the load time. It does not call next in that case,
 * so the chain stops there.
 */
package login.intercept;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept.Next;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import app.realname.RealNameResultListener;

import event.report.ReportManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

/**
 * 实名认证回调
 */
public final class RealNameCallback implements RealNameResultListener {
    RealNameCallback(RealNameIntercept realNameIntercept, Ref.LongRef sVar, Next next) {
        this.intercept = realNameIntercept;
        // The start time comes as a Ref.LongRef shared with RealNameIntercept, so the reports here
        // read the value the interceptor set when its step began.
        this.startTime = sVar;
        this.next = next;
    }

    @Override
    public void onSuccess() {
        SDKLog.INSTANCE.i("sdkInit", "RNIntercept required,finish");
        // The trailing 48 and null follow the default-argument convention that
        // ReportManager.reportLoadTimeWithDefaults uses everywhere in these files.
        ReportManager.reportLoadTimeWithDefaults(RealNameIntercept.getSession(intercept).getNotificationHandler(), "2", "8", SystemClock.elapsedRealtime() - startTime.element, "1", 0, (String) null, 48, (Object) null);
        // The report is sent before proceed, so the elapsed time is measured before the next step
        // is started.
        Next next2 = next;
        if (next2 != null) {
            next2.proceed();
        }
    }

    /**
     * 实名认证界面错误回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    @Override
    public void onError(int code, @NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        SDKLog.INSTANCE.i("sdkInit", "RNIntercept required,code:" + code + ",message:" + message);
        RealNameIntercept.getSession(intercept).getCallbackManager().fail(code, message);
        // The failure report always uses REAL_NAME_INIT_CANCEL, whatever code arrived; the
        // received code goes only to the callback manager.
        RealNameIntercept.getSession(intercept).getNotificationHandler().reportLoadTime("2", "8", SystemClock.elapsedRealtime() - startTime.element, "1", ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName fail");
    }

    final RealNameIntercept intercept;
    final Ref.LongRef startTime;
    final Next next;
}
