/*
 * Wraps DeviceInfoUtil to initialise it once and to build an encrypted device-info string for a
 * client package. initRiskSdk uses a static flag so that only its first call reaches
 * DeviceInfoUtil. computeRiskSignature passes the client's version code, version name, package
 * name and an app label resolved through PackageManager. It times the call and returns null on any
 * failure.
 */
package app.sdk.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;

import app.context.AppContext;
import device.info.DeviceInfoUtil;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RiskSignatureHelper {

    /**
     * Set to true before DeviceInfoUtil is called, so later calls are skipped even if that first
     * initialisation threw. The flag is not synchronized.
     */
    private static boolean initialized;

    @NotNull
    public static final RiskSignatureHelper INSTANCE = new RiskSignatureHelper();

    private RiskSignatureHelper() {
    }

    /**
     * Looks up the package and returns its user-facing label. Returns "" when the package is not
     * installed or any lookup step throws.
     */
    private final String getAppLabel(Context context, String packageName) {
        try {
            ApplicationInfo info = context
                    .getPackageManager()
                    .getPackageInfo(packageName, 0)
                    .applicationInfo;
            return context.getPackageManager().getApplicationLabel(info).toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * A throwable from DeviceInfoUtil is caught without logging and leaves signature null. The
     * cost in milliseconds is logged only when the build succeeds.
     */
    @Nullable
    public final String computeRiskSignature(@NotNull String clientVersionCode, @NotNull String clientVersionName, @NotNull String clientPackageName) {
        Intrinsics.checkNotNullParameter(clientVersionCode, "clientVersionCode");
        Intrinsics.checkNotNullParameter(clientVersionName, "clientVersionName");
        Intrinsics.checkNotNullParameter(clientPackageName, "clientPackageName");
        String signature = null;
        try {
            Result.Companion companion = Result.Companion;
            long startMs = SystemClock.elapsedRealtime();
            signature = DeviceInfoUtil.buildEncryptDeviceInfo(
                    AppContext.INSTANCE.getAppContext(),
                    clientVersionCode,
                    clientVersionName,
                    INSTANCE.getAppLabel(AppContext.INSTANCE.getAppContext(), clientPackageName),
                    clientPackageName
            );

            SDKLog.INSTANCE.d("RS", "cost: " + (SystemClock.elapsedRealtime() - startMs));
            Object unused = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            Object unused = ResultKt.createFailure(th);
        }
        return signature;
    }

    /**
     * A null or empty riskInit selects DeviceInfoUtil's default initialisation; otherwise the
     * string is passed through unchanged.
     */
    public final void initRiskSdk(@NotNull Context context, @Nullable String riskInit) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!initialized) {
            initialized = true;
            if (riskInit == null || riskInit.length() == 0) {
                DeviceInfoUtil.initDefault(context);
            } else {
                DeviceInfoUtil.initWithParam(context, riskInit);
            }
        }
    }
}
