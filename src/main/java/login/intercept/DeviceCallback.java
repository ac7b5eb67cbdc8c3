/*
 * Listener for the device (UDID) agreement query started by PrivacyUpdateIntercept. It holds that
 * interceptor, the chain's next step and the time the query started. The agreed and not-agreed
 * results both continue the chain and report the elapsed load time. When an update is required, it
 * moves to the main thread and opens the privacy update dialog. It hands the same next step and
 * start time to a UserUpdateCallback, so the dialog's result is what finishes the step.
 */
package login.intercept;

import android.os.SystemClock;

import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept.Next;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import union.sign.AgreementListener;

/**
 * 设备协议弹窗查询回调
 */
public final class DeviceCallback implements AgreementListener {
    /**
     * j2 is the elapsedRealtime value taken when the query started, so every outcome reports its
     * elapsed time from the same point.
     */
    DeviceCallback(Next next, PrivacyUpdateIntercept privacyUpdateIntercept, long j2) {
        this.next = next;
        this.intercept = privacyUpdateIntercept;
        this.startTime = j2;
    }

        @Override
        public void onAgreed() {
            SDKLog.INSTANCE.i("sdkInit", "PUIntercept device finish");
            Next next2 = next;
            if (next2 != null) {
                next2.proceed();
            }
            // onAgreed does not sign the UDID agreement, while onNotAgreed does. Both continue the
            // chain and report success.
            ReportManager.reportLoadTimeWithDefaults(PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler(), "2", "2", SystemClock.elapsedRealtime() - startTime, (String) null, 0, (String) null, 56, (Object) null);
        }

        @Override
        public void onNotAgreed() {
            SDKLog.INSTANCE.i("sdkInit", "PUIntercept device no agreed");
            Next next2 = next;
            if (next2 != null) {
                next2.proceed();
            }
            // Here the UDID agreement is signed after proceed, which is the reverse of the order
            // used in UserUpdateCallback.
            PrivacyUpdateIntercept.getSession(intercept).getTaskRunner().signUdid();
            ReportManager.reportLoadTimeWithDefaults(PrivacyUpdateIntercept.getSession(intercept).getNotificationHandler(), "2", "2", SystemClock.elapsedRealtime() - startTime, (String) null, 0, (String) null, 56, (Object) null);
        }

        @Override
        public void onUpdateRequired(@Nullable final String str, @Nullable final String str2) {
            // Neither a load time report nor a call to next happens here. Both wait for the
            // UserUpdateCallback that is created once the dialog is shown on the main thread.
            SDKLog.INSTANCE.i("sdkInit", "PUIntercept user update");
            final long j2 = startTime;
            final Next next2 = next;
            final PrivacyUpdateIntercept privacyUpdateIntercept = intercept;
            AsyncExecutor.runOnMain(new Runnable() {
                public final void run() {
                    DeviceCallback.showUserAgreement(privacyUpdateIntercept, str, str2, next2, j2);
                }
            });
        }

        /**
         * Static, so the Runnable needs only the captured values. It passes next2 and j2 to the
         * new UserUpdateCallback, so that callback's report is measured from the original query
         * start.
         */
        private static final void showUserAgreement(PrivacyUpdateIntercept privacyUpdateIntercept, String str, String str2, Next next2, long j2) {
            Intrinsics.checkNotNullParameter(privacyUpdateIntercept, "privacyUpdateIntercept");
            PrivacyUpdateIntercept.getSession(privacyUpdateIntercept).getScheduler().showPrivacyUpdateDialog(str, str2, new UserUpdateCallback(privacyUpdateIntercept, next2, j2));
        }

    /**
     * This may be null, so every use checks it before calling proceed.
     */
    final Next next;
    final PrivacyUpdateIntercept intercept;
    final long startTime;
}
