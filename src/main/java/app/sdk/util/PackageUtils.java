/*
 * Looks up the PackageInfo of an installed package by name through the context's PackageManager. A
 * null context, a missing PackageManager or any thrown error all lead to a null result, and errors
 * are logged.
 */
package app.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PackageUtils 类提供了与应用程序包相关的实用方法。
 */
public final class PackageUtils {
    public static final PackageUtils INSTANCE = new PackageUtils();
    /**
     * INSTANCE is created first in textual order, so it is non-null here and TAG becomes
     * "PackageUtils".
     */
    private static final String TAG = PackageUtils.INSTANCE.getClass().getSimpleName();
    private PackageUtils() {}

    /**
     * 根据指定的应用程序包名称获取应用程序的 PackageInfo 对象。
     *
     * @param context 应用程序上下文。
     * @param pkgName 应用程序包名称。
     * @return 返回指定应用程序的 PackageInfo 对象，如果无法获取则返回 null。
     */
    @Nullable
    public PackageInfo getPackageInfo(@Nullable Context context, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context != null ? context.getPackageManager() : null;
            if (pm != null) {
                // Flags 0 asks only for basic package data, without activities, permissions or
                // signatures.
                packageInfo = pm.getPackageInfo(pkgName, 0);
            }
        } catch (Throwable e) {
            // Catching Throwable also covers NameNotFoundException for a package that is not
            // installed; the caller sees only null.
            SDKLog.INSTANCE.e(TAG, "getAppInfo Exception: " + e);
        }
        return packageInfo;
    }
}
