/*
 * Initializes GcJointSdk.INSTANCE as one step of the init chain and then proceeds, whether
 * initialization returned normally or threw. The outcome is only logged, and nothing in this class
 * records a failure for later steps. execute cancels the session and fails init with
 * REMOVE_ACCOUNT.
 */
package login.intercept;

import app.init.InitManager;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GcJointSdk;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GcJointIntercept extends Intercept {
    @NotNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private final Session session;

    public GcJointIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "GIntercept cancel");
        // The flag is set before fail is called, so anything fail triggers already sees the
        // session as canceled.
        this.session.setCanceled(true);
        InitManager callbackManager = this.session.getCallbackManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        SDKLog.INSTANCE.i("sdkInit", "GIntercept start");
        // Any Throwable, errors included, is caught and only logged.
        try {
            // Runs synchronously on the calling thread, so next.proceed() below waits for it to
            // return or throw.
            GcJointSdk.INSTANCE.initialize();
            SDKLog.INSTANCE.i("sdkInit", "GIntercept end");
        } catch (Throwable failure) {
            SDKLog.INSTANCE.i("sdkInit", "GIntercept failure -> " + failure.getMessage());
        }
        // Reached on both paths, so this step proceeds once per process call whatever initialize
        // did.
        if (next != null) {
            next.proceed();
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
