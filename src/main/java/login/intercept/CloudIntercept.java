/*
 * Runs a config request through the session's request sender before continuing the init chain,
 * unless the session state is already 2, in which case it proceeds immediately. Both success and
 * failure of the request proceed, so a config failure does not stop the chain; it only delays
 * proceed until the callback arrives. execute cancels the session and fails init with
 * REMOVE_ACCOUNT.
 */
package login.intercept;

import app.config.ConfigListener;
import app.init.InitManager;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CloudIntercept extends Intercept {
    @NotNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private final Session session;

    public CloudIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "CIntercept cancel");
        this.session.setCanceled(true);
        InitManager callbackManager = this.session.getCallbackManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        SDKLog.INSTANCE.i("sdkInit", "CIntercept mode:" + this.session.getState());
        // State 2 skips the request entirely; any other value, e.g. 0 or 1, waits for the config
        // callback first.
        if (this.session.getState() == 2) {
            if (next != null) {
                next.proceed();
            }
        } else {
            this.session.getRequestSender().config(new ConfigListener() {
                @Override
                public void onSuccess() {
                    if (next != null) {
                        next.proceed();
                    }
                }

                @Override
                public void onFailure(int i, @Nullable String str) {
                    // The failure code and message are dropped, and the chain carries on as it
                    // would on success.
                    if (next != null) {
                        next.proceed();
                    }
                }
            });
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
