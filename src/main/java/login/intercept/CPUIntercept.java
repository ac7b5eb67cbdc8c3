/*
 * Decides during init whether to run a self-update check before continuing. process stops without
 * proceeding while the session auto-retries, and proceeds at once when the check was already done.
 * Otherwise it either queues the update check on AsyncExecutor with a CPUInterceptCallback that
 * carries the Next and the start time, or proceeds when no check is needed. execute marks the
 * session canceled, dismisses the privacy dialogs and reports REMOVE_ACCOUNT.
 */
package login.intercept;

import android.os.SystemClock;

import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CPUIntercept extends Intercept {
    private final Session session;

    public CPUIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    public static Session getSession(CPUIntercept intercept) {
        return intercept.session;
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "CPUIntercept cancel");
        session.setCanceled(true);
        session.getScheduler().dismissPrivacyDialogs();
        session.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(),
                ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable final Next next) throws IOException {
        super.process(next);
        SDKLog.INSTANCE.i("sdkInit", "CPUIntercept start");
        // An auto-retrying session returns here without calling next, so this pass does not move
        // the chain on.
        if (session.isAutoRetry()) {
            return;
        }
        if (session.isCpuChecked()) {
            if (next != null) {
                next.proceed();
            }
            return;
        }
        // The callback subtracts this elapsedRealtime value to report how long the check took.
        final long start = SystemClock.elapsedRealtime();
        if (session.isForceCheck()
                || session.getCheckedVersion().length() == 0) { // check for an upgrade only when forced or no version is known yet
            AsyncExecutor.INSTANCE.execute(() -> session.getUpdateManager()
                    .autoUpdateCpSelf(new CPUInterceptCallback(this, next, start)));
        } else if (next != null) {
            next.proceed();
        }
    }
}
