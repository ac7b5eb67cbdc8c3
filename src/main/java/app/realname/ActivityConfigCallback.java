/*
 * Receives the real-name activity configuration for RealNameAuth.getActivityConfig and stores a
 * successful result in the shared reference that the method reads right after its request. A
 * failure only logs and leaves the reference null, so the caller reports an empty activity code.
 */
package app.realname;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import app.config.DataListener;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class ActivityConfigCallback implements DataListener<LoginRealNameActivityConfig> {
    final Ref.ObjectRef<LoginRealNameActivityConfig> configRef;
    final RealNameAuth auth;

    ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> objectRef, RealNameAuth realNameAuth) {
        this.configRef = objectRef;
        this.auth = realNameAuth;
    }

    @Override
    public void onSuccess(@NotNull LoginRealNameActivityConfig t) {
        // The caller sees this value only if onSuccess runs before getRealNameActivityConfig
        // returns, because the reference is read immediately after that call.
        this.configRef.element = t;
        SDKLog log = SDKLog.INSTANCE;
        String tag = RealNameAuth.getTag(this.auth);
        log.i(tag, "getActivityConfigData onSuccess");
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        SDKLog log = SDKLog.INSTANCE;
        String tag = RealNameAuth.getTag(this.auth);
        log.i(tag, "getActivityConfigData onFail code=" + code + " message=" + message);
    }
}
