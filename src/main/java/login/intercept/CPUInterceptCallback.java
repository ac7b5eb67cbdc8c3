/*
 * Handles the self-update check's outcome for CPUIntercept by proceeding through the stored Next
 * and reporting load time elapsed since start. onResult and onComplete do nothing while the
 * session auto-retries, and onResult acts only when result is false. onError proceeds and reports
 * whether or not the session auto-retries, passing its code and message into the report.
 */
package login.intercept;

import android.os.SystemClock;

import event.report.ReportManager;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.update.callback.ResultCallback;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

//CPUIntercept 版本更新逻辑派发
public final class CPUInterceptCallback implements ResultCallback {
    final CPUIntercept intercept;
    final Intercept.Next next;
    final long start;

    CPUInterceptCallback(CPUIntercept intercept, Intercept.Next next, long start) {
        this.intercept = intercept;
        this.next = next;
        this.start = start;
    }

    @Override
    public void onResult(boolean result) {
        SDKLog.INSTANCE.i("sdkInit", "CPUIntercept success,new version:" + result);
        if (CPUIntercept.getSession(this.intercept).isAutoRetry()) {
            return;
        }
        // A true result neither proceeds nor reports here; only false does both.
        if (!result) {
            Intercept.Next nextVar = this.next;
            if (nextVar != null) {
                nextVar.proceed();
            }
            // The duration is elapsedRealtime minus the start that CPUIntercept captured before
            // queuing the async check.
            ReportManager.reportLoadTimeWithDefaults(CPUIntercept.getSession(this.intercept).getNotificationHandler(), "2", "3",
                    SystemClock.elapsedRealtime() - this.start, null, 0, null, 56, null);
        }
    }

    @Override
    public void onComplete() {
        SDKLog.INSTANCE.i("sdkInit", "CPUIntercept cancel");
        if (CPUIntercept.getSession(this.intercept).isAutoRetry()) {
            return;
        }
        // The flag is set before next.proceed(), so it is already true when the chain moves on.
        CPUIntercept.getSession(this.intercept).setCpuUpgradeCanceled(true);
        Intercept.Next nextVar = this.next;
        if (nextVar != null) {
            nextVar.proceed();
        }
        ReportManager.reportLoadTimeWithDefaults(CPUIntercept.getSession(this.intercept).getNotificationHandler(), "2", "3",
                SystemClock.elapsedRealtime() - this.start, null, 0, null, 56, null);
    }

    @Override
    public void onError(int code, @NotNull String message) {
        SDKLog.INSTANCE.i("sdkInit", "CPUIntercept fail,code:" + code + ",message:" + message);
        Intercept.Next nextVar = this.next;
        if (nextVar != null) {
            nextVar.proceed();
        }
        CPUIntercept.getSession(this.intercept).getNotificationHandler().reportLoadTime("2", "3",
                SystemClock.elapsedRealtime() - this.start, null, code, message);
    }
}
