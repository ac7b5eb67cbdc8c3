/*
 * Gates init on a dialog shown through the session's scheduler. process first uses the session's
 * cloud auth mode and paused flag to decide whether the step applies. It then shows the dialog
 * only on first init or when the session token is empty, and otherwise hands straight on to next.
 * Each dialog callback that ends the step records the auth duration, proceeds the chain, clears
 * the auth-pending flag and reports a load time under "2" and "9". execute ends the step by
 * marking the session canceled and failing the init callback with REMOVE_ACCOUNT's code and
 * message.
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

public final class AuthIntercept extends Intercept {
    @NotNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private final Session session;

    public AuthIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    /**
     * Returns false only when the cloud auth mode is 1 and the session is paused; modes 0, 2 and
     * any other value return true. For example, mode 1 with isPaused() true gives false, and
     * process skips the dialog and proceeds.
     */
    private final boolean shouldShowAuth() {
        SDKLog.INSTANCE.i("sdkInit", "cloud auth mode:" + this.session.getCloudAuthMode() + ",child:" + this.session.isPaused());
        if (this.session.getCloudAuthMode() == 0) {
            return true;
        }
        if (this.session.getCloudAuthMode() == 1) {
            if (!this.session.isPaused()) {
                return true;
            }
            return false;
        } else if (this.session.getCloudAuthMode() != 2) {
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "AIntercept cancel");
        this.session.setCanceled(true);
        InitManager callbackManager = this.session.getCallbackManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        SDKLog.INSTANCE.i("sdkInit", "AIntercept start");
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!shouldShowAuth()) {
            SDKLog.INSTANCE.i("sdkInit", "AIntercept cannot show");
            if (next != null) {
                next.proceed();
            }
        } else if (this.session.isFirstInit() || this.session.getToken().length() <= 0) {
            this.session.getScheduler().showUnionActivityDialog(this.session, new FloatDialogListener() {
                @Override
                public void onStateChanged(boolean z) {
                    SDKLog.INSTANCE.i("sdkInit", "AIntercept need show:" + z);
                    // With z true nothing happens here and the step waits for onDismiss or
                    // onError; with z false this callback finishes the step itself.
                    if (!z) {
                        // Stored in whole seconds by integer division, e.g. 2,900 ms elapsed gives
                        // 2; the load time reported below stays in milliseconds.
                        AuthIntercept.this.session.setAuthDuration((SystemClock.elapsedRealtime() - elapsedRealtime) / 1000);
                        if (next != null) {
                            // Proceeding comes before the pending flag is cleared and before the
                            // report, so the reported time is read after proceed returns and
                            // includes any work it does synchronously.
                            next.proceed();
                        }
                        AuthIntercept.this.session.setAuthPending(false);
                        // Fifth argument "0" marks the dialog as not shown; onDismiss reports "1".
                        ReportManager.reportLoadTimeWithDefaults(AuthIntercept.this.session.getNotificationHandler(), "2", "9", SystemClock.elapsedRealtime() - elapsedRealtime, "0", 0, (String) null, 48, (Object) null);
                    }
                }

                @Override
                public void onDismiss() {
                    SDKLog.INSTANCE.i("sdkInit", "AIntercept finish");
                    AuthIntercept.this.session.setAuthDuration((SystemClock.elapsedRealtime() - elapsedRealtime) / 1000);
                    if (next != null) {
                        next.proceed();
                    }
                    AuthIntercept.this.session.setAuthPending(false);
                    ReportManager.reportLoadTimeWithDefaults(AuthIntercept.this.session.getNotificationHandler(), "2", "9", SystemClock.elapsedRealtime() - elapsedRealtime, "1", 0, (String) null, 48, (Object) null);
                }

                @Override
                public void onError(int i, @Nullable String str) {
                    SDKLog.INSTANCE.i("sdkInit", "AIntercept fail,code:" + i + ",message:" + str);
                    AuthIntercept.this.session.setAuthDuration((SystemClock.elapsedRealtime() - elapsedRealtime) / 1000);
                    if (next != null) {
                        next.proceed();
                    }
                    AuthIntercept.this.session.setAuthPending(false);
                    // Unlike the other two callbacks, this report carries the dialog's error code
                    // and message instead of the 0/null defaults.
                    AuthIntercept.this.session.getNotificationHandler().reportLoadTime("2", "9", SystemClock.elapsedRealtime() - elapsedRealtime, "0", i, str);
                }
            });
        } else {
            // Reached when the step applies but a token exists on a later init; no duration is
            // stored and nothing is reported.
            SDKLog.INSTANCE.i("sdkInit", "AIntercept first init:" + this.session.isFirstInit());
            if (next != null) {
                next.proceed();
            }
        }
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
