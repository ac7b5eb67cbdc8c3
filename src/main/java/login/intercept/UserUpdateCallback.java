/*
 * Listener for the privacy update dialog opened from DeviceCallback. It carries the interceptor,
 * the next step and the original query start time. The agree and disagree results both set the
 * session's startTime2 flag, report a switch click, sign the UDID agreement, continue the chain
 * and report the load time. An error stops the chain: it fails the session callback with
 * PROTOCOL_INIT_FAILED and reports that failure with the elapsed time.
 */
package login.intercept;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept.Next;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import union.sign.SignListener;

/**
 * 用户协议弹窗查询回调
 */
public final class UserUpdateCallback implements SignListener {
    UserUpdateCallback(PrivacyUpdateIntercept privacyUpdateIntercept, Next next, long j2) {
        this.intercept = privacyUpdateIntercept;
        this.next = next;
        // j2 is the start time taken in PrivacyUpdateIntercept.process, so the reported times
        // cover the query plus the time the dialog stayed open.
        this.startTime = j2;
    }

    @Override
    public void onSuccess() {
        // Agreeing and disagreeing run the same steps: both mark the sign status as updated,
        // sign the UDID agreement and continue the chain.
        PrivacyUpdateIntercept.getSession(intercept).startTime2(true);
        PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler().reportSwitchClick(true, true);
        SDKLog.INSTANCE.i("sdkInit", "PUIntercept show dialog has updated");
        // The UDID agreement is signed before proceed, so the next interceptor starts after the sign
        // request is sent.
        PrivacyUpdateIntercept.getSession(intercept).getTaskRunner().signUdid();
        Next next2 = next;
        if (next2 != null) {
            next2.proceed();
        }
        // Reported after proceed, so the elapsed time is taken only once next has been called.
        ReportManager.reportLoadTimeWithDefaults(PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler(), "2", "2", SystemClock.elapsedRealtime() - startTime, null, 0, null, 56, null);
    }

    @Override
    public void onDisagreed() {
        PrivacyUpdateIntercept.getSession(intercept).startTime2(true);
        PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler().reportSwitchClick(true, true);
        SDKLog.INSTANCE.i("sdkInit", "PUIntercept reshow dialog onAgree");
        PrivacyUpdateIntercept.getSession(intercept).getTaskRunner().signUdid();
        Next next2 = next;
        if (next2 != null) {
            next2.proceed();
        }
        ReportManager.reportLoadTimeWithDefaults(PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler(), "2", "2", SystemClock.elapsedRealtime() - startTime, null, 0, null, 56, null);
    }

    @Override
    public void onError(int i2) {
        SDKLog.INSTANCE.i("sdkInit", "PUIntercept reshow dialog");
        // Only error value 1 reports a switch click, and it passes false as the second argument
        // where the other results pass true. Any other value skips the click report but still
        // fails.
        if (i2 == 1) {
            PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler().reportSwitchClick(true, false);
        }
        // next is never called on this path, so the chain ends with this failure.
        PrivacyUpdateIntercept.getSession(intercept).getCallbackManager().fail(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "queryOpenIdSign is onDisagree");
        PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler().reportLoadTime("2", "2", SystemClock.elapsedRealtime() - startTime, null, ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "queryOpenIdSign is onDisagree");
    }

    final PrivacyUpdateIntercept intercept;
    final Next next;
    final long startTime;
}
