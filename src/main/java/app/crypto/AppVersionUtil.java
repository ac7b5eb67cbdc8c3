/*
 * Reads versionCode from PackageManager for the app's own package and falls back to 0 on any
 * failure.
 */
package app.crypto;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version code from its package info; 0 when it can't be read.
 */
public class AppVersionUtil {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            CryptoLog.logError("read version code failed");
            return 0;
        }
    }

    public static int getAppVersion(Context context) {
        return getVersionCode(context);
    }
}
