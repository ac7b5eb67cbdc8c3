/*
 * Shows the announcement dialog during init unless the session says the notice is finished, then
 * continues the chain and reports a load time under "2" and "6". Each exit path proceeds first and
 * reports afterwards. The dismiss path marks its report "1" while the others mark it "0", and the
 * error path also passes the dialog's code and message. The dialog's state callback records on the
 * session that the notice was checked. execute cancels the session and fails init with
 * REMOVE_ACCOUNT.
 */
package login.intercept;

import android.os.SystemClock;

import app.init.InitManager;

import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoticeIntercept extends Intercept {
    @NotNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private final Session session;

    public NoticeIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void execute() {
        // Canceling comes before the failure callback, so code run by fail already sees the
        // session as canceled.
        SDKLog.INSTANCE.i("sdkInit", "NIntercept cancel");
        this.session.setCanceled(true);
        InitManager callbackManager = this.session.getCallbackManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        SDKLog.INSTANCE.i("sdkInit", "NIntercept finished:" + this.session.isNoticeFinished());
        // Taken before the branch; on the finished path the reported time is only as long as
        // next.proceed() takes to return, since no dialog is waited for.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (this.session.isNoticeFinished()) {
            if (next != null) {
                next.proceed();
            }
            ReportManager.reportLoadTimeWithDefaults(this.session.getNotificationHandler(), "2", "6", SystemClock.elapsedRealtime() - elapsedRealtime, "0", 0, (String) null, 48, (Object) null);
            return;
        }
        this.session.getScheduler().showAnnouncementDialog(this.session, new FloatDialogListener() {
            @Override
            public void onStateChanged(boolean z) {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept need show dialog:" + z);
                // Set whatever z is and before the branch, so the session records the check even
                // when the dialog then shows.
                NoticeIntercept.this.session.setNoticeChecked(true);
                // When the dialog will show, onStateChanged does nothing more, and onDismiss or onError
                // later proceeds and reports.
                if (!z) {
                    if (next != null) {
                        next.proceed();
                    }
                    ReportManager.reportLoadTimeWithDefaults(NoticeIntercept.this.session.getNotificationHandler(), "2", "6", SystemClock.elapsedRealtime() - elapsedRealtime, "0", 0, (String) null, 48, (Object) null);
                }
            }

            @Override
            public void onDismiss() {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept finish");
                // Dismiss and error both proceed, so a dialog error does not stop the chain.
                if (next != null) {
                    next.proceed();
                }
                ReportManager.reportLoadTimeWithDefaults(NoticeIntercept.this.session.getNotificationHandler(), "2", "6", SystemClock.elapsedRealtime() - elapsedRealtime, "1", 0, (String) null, 48, (Object) null);
            }

            @Override
            public void onError(int i, @Nullable String str) {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept fail");
                if (next != null) {
                    next.proceed();
                }
                // Reports the raw error code i and message str where the other paths use 0 and
                // null.
                NoticeIntercept.this.session.getNotificationHandler().reportLoadTime("2", "6", SystemClock.elapsedRealtime() - elapsedRealtime, "0", i, str);
            }
        });
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
