/*
 * Interceptor step that starts the device (UDID) agreement query and leaves the rest of the step
 * to DeviceCallback. DeviceCallback decides whether to continue the chain, to sign, or to show the
 * privacy update dialog. process returns right after the query starts, so the chain only moves on
 * from a callback. Cancelling dismisses the privacy dialogs before it fails the session callback
 * with REMOVE_ACCOUNT.
 */
package login.intercept;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 隐私协议弹窗逻辑
 */
public final class PrivacyUpdateIntercept extends Intercept {
    public PrivacyUpdateIntercept(@NotNull Session session) {
        super(session);
        this.session4 = session;
    }

    /**
     * Gives DeviceCallback and UserUpdateCallback access to the session, which they use to reach
     * the task runner, the scheduler and the notification handler.
     */
    public static final Session getSession(PrivacyUpdateIntercept intercept) {
        return intercept.session4;
    }

    @Override
    public void execute() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "PUIntercept cancel");
        session4.startTime(true);
        // Dialogs are dismissed before the failure is sent, so the cancel also clears what this
        // step put on screen.
        session4.getScheduler().dismissPrivacyDialogs();
        session4.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        super.process(next);
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "PUIntercept start");
        // Taken before the query, so the later reports cover both the query and any dialog shown
        // after it.
        long startTime = SystemClock.elapsedRealtime();
        // 设备协议弹框的查询及展示
        session4.getTaskRunner().queryUdidSign(new DeviceCallback(next, this, startTime));
    }

    @NotNull
    private static final Companion Companion = new Companion(null);

    @NotNull
    private final Session session4;

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
