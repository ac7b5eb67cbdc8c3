/*
 * Wraps three external detection calls as boolean checks that never throw: any Throwable is logged
 * and reported as false. Root and emulator results are kept in static fields after the first call
 * that succeeds, so later calls skip the detection. The proxy check keeps nothing and runs again
 * on every call.
 */
package app.sdk.util;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用于安全检测的类。
 */
public final class SecurityDetector {
    public static final SecurityDetector INSTANCE = new SecurityDetector();
    /**
     * Each Checked flag tells whether the matching Cached value holds a real result; the Cached
     * value is meaningless while its flag is false.
     */
    private static boolean rootChecked = false;
    private static boolean rootCached = false;
    private static boolean emulatorChecked = false;
    private static boolean emulatorCached = false;

    private SecurityDetector() {
    }

    /**
     * 判断当前设备是否已 Root。
     * @return true，如果设备已 Root；false，如果未 Root 或者检测不受支持。
     */
    public boolean isRooted() {
        // A detection that threw is not cached, so the next call tries it again.
        if (rootChecked) {
            return rootCached;
        }
        Throwable it;
        try {
            Result.Companion companion = Result.Companion;
            // The value is stored before the flag is set, and if the call throws neither is set.
            boolean result = rootCached = com.hihonor.secure.android.common.detect.b_2.a();
            rootChecked = true;
            return result;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            it = th;
            if (it == null) {
                return false;
            }
            // A failed detection returns false, so callers cannot tell "not rooted" from "could
            // not check".
            SDKLog.INSTANCE.e("detect", "unsupported isRooted : " + it.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 判断是否使用了代理服务。
     *
     * @param context 应用上下文。
     * @return true，如果存在代理服务；false，如果不存在或者检测不受支持。
     */
    public boolean isProxy(@Nullable Context context) {
        Throwable it;
        try {
            Result.Companion companion = Result.Companion;
            // The context is passed on as it is, even when null, and nothing is cached.
            return com.hihonor.secure.android.common.detect.b_2.b(context);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            it = th;
            if (it == null) {
                return false;
            }
            SDKLog.INSTANCE.e("detect", "unsupported isProxy : " + it.getLocalizedMessage());
            return false;
        }
    }

    /**
     * 判断当前设备是否为模拟器。
     * @return true，如果是模拟器；false，如果不是或者检测不受支持。
     */
    public boolean isEmulator() {
        if (emulatorChecked) {
            return emulatorCached;
        }
        Throwable it;
        try {
            Result.Companion companion = Result.Companion;
            // Same caching order as isRooted: value first, flag only after a result comes back.
            boolean result = emulatorCached = com.hihonor.secure.android.common.detect.b_2.c();
            emulatorChecked = true;
            return result;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            it = th;
            if (it == null) {
                return false;
            }
            // As with the root check, a failure looks the same as "not an emulator".
            SDKLog.INSTANCE.e("detect", "unsupported isEmulator : " + it.getLocalizedMessage());
            return false;
        }
    }
}
