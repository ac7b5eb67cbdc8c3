/*
 * An interceptor step that starts two asynchronous configuration requests through the session's
 * dispatcher and then hands control to the next step without waiting for either reply. When the H5
 * config reply arrives, it triggers an offline package download only if its parsed version is
 * newer than the latest version the OfflinePackageManager holds. The heartbeat frequency reply is
 * passed to the session through bindPending. A failure of either request is only logged.
 * Cancelling through execute fails the session callback with REMOVE_ACCOUNT.
 */
package login.intercept;

import app.config.DataListener;
import app.sdk.util.DeviceInfo2;
import offline.cache.OfflinePackageManager;

import com.hihonor.gamecenter.fallback.core.bean.UnionPluginSysConfigValue;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * h5版本&频率控制数据更新
 */
public final class ConfigUpdateIntercept extends Intercept {
    public ConfigUpdateIntercept(@NotNull Session session) {
        super(session);
        this.session7 = session;
    }

    /**
     * Static accessor that returns the session stored at construction.
     */
    public static final Session getSession(ConfigUpdateIntercept intercept) {
        return intercept.session7;
    }

    private final void fetchConfigs() {
        session7.getDispatcher().getH5ActivityConfig(new DataListener<UnionPluginSysConfigValue>() {
            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.i("sdkInit", "CUIntercept h5 config fail code: " + code + ",message: " + message);
            }

            @Override
            public void onSuccess(@NotNull UnionPluginSysConfigValue config) {
                Intrinsics.checkNotNullParameter(config, "t");
                long h5Version = DeviceInfo2.INSTANCE.parseLongOrZero(config.getH5zipVersionCode());
                SDKLog h5Log = SDKLog.INSTANCE;
                OfflinePackageManager packageManager = OfflinePackageManager.INSTANCE;
                h5Log.d("CUIntercept", "h5Version:" + h5Version + ",OfflinePackageManager.version" + packageManager.getLatestVersion());
                // A parsed version of 0 counts as no update, and so does any version not above the
                // local one. For example, remote 5 against local 5 is skipped, while remote 6
                // against local 5 goes on to the download.
                if (h5Version == 0 || h5Version <= packageManager.getLatestVersion()) {
                    h5Log.d("CUIntercept", "h5 no need update");
                    return;
                }
                h5Log.i("CUIntercept", "h5 update");
                // The whole config object goes along with the fixed key, so the download works
                // from the same reply that passed the version check.
                session7.getDownloadManager().downloadH5OfflineFiles("sdk_h5_activity_config", config);
            }
        });
        session7.getDispatcher().getHeartbeatFrequency(new DataListener<Integer>() {
            @Override
            public void onFailure(int i2, @NotNull String str) {
                Intrinsics.checkNotNullParameter(str, "message");
                SDKLog.INSTANCE.i("sdkInit", "CUIntercept frequency config fail code: " + i2 + ",message: " + str);
            }

            @Override
            public void onSuccess(Integer value) {
                // The reply is unboxed with intValue(), so this listener expects a non-null
                // Integer.
                session7.bindPending(value.intValue());
            }
        });
    }

    @Override
    public void execute() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "CUIntercept cancel");
        session7.startTime(true);
        // startTime(true) is set before the failure callback is sent; the other interceptors in
        // this package cancel with the same sequence.
        session7.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        super.process(next);
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "CUIntercept start");
        // fetchConfigs only starts the requests, so the chain proceeds at once and the replies can
        // land after later steps have already run.
        fetchConfigs();
        if (next != null) {
            next.proceed();
        }
    }

    @NotNull
    private static final Companion Companion = new Companion(null);

    /**
     * The session captured at construction; every dispatcher, download manager and callback call
     * goes through it.
     */
    @NotNull
    private final Session session7;

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
