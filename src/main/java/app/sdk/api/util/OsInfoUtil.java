/*
 * Reads the device's ROM version string and answers major-version checks on it, alongside
 * font-scale reset and parallel-space detection. getROMOSVersion fills the static osName and
 * osVersion once through initOsInfo, which uses a reflected system property for one brand and
 * Build.VERSION.RELEASE for all others. The two version checks parse that string, and
 * isParallelSpace uses isOsVersionAtLeast to choose its test.
 */
package app.sdk.api.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.lang.reflect.Method;

public class OsInfoUtil {
    /**
     * getROMOSVersion checks this field, not osVersion, to decide whether to initialise, so while
     * it stays empty every call runs initOsInfo again.
     */
    private static String osName = "";

    private static String osVersion = "";

    /**
     * Applies the configuration from getDefaultFontScaleConfig together with the current display
     * metrics, so text ignores the user's font size; returns res itself.
     */
    public static Resources applyDefaultFontScale(Resources res) {
        Configuration resetConfig = getDefaultFontScaleConfig(res);
        res.updateConfiguration(resetConfig, res.getDisplayMetrics());
        return res;
    }

    public static String getROMOSVersion(String brand) {
        if (TextUtils.isEmpty(osName)) {
            initOsInfo(brand);
        }
        return osVersion;
    }

    /**
     * Expects a version shaped name_major.minor. It splits on '_', needs exactly two parts and
     * parses the text before the first dot of the second part. For example, "X_7.1" gives 7 and
     * returns true, while a plain "13" has no '_' and returns false. A non-numeric major is logged
     * and gives false.
     */
    public static boolean isOsVersionAtLeastSeven() {
        String osVersion = getROMOSVersion(Build.BRAND);
        if (TextUtils.isEmpty(osVersion)) {
            SDKLog.INSTANCE.i("osVersionGreaterThanSeven osVersion is null");
            return false;
        }
        SDKLog.INSTANCE.d("osVersionGreaterThanSeven osVersion " + osVersion);
        String[] versionSplitArray = osVersion.split("_");
        if (versionSplitArray != null && versionSplitArray.length == 2) {
            String[] versionNumbers = versionSplitArray[1].split("\\.");
            if (versionNumbers != null && versionNumbers.length > 0) {
                try {
                    int beforeDotNumber = Integer.parseInt(versionNumbers[0]);
                    SDKLog.INSTANCE.d("osVersionGreaterThanSeven version ".concat(String.valueOf(beforeDotNumber)));
                    if (beforeDotNumber >= 7.0f) {
                        return true;
                    }
                } catch (NumberFormatException e) {
                    SDKLog.INSTANCE.e("osVersionGreaterThanSeven covert number exception message=" + e.getMessage());
                }
            }
        }

        return false;
    }

    /**
     * Same parsing, but against the caller's threshold. A parse failure leaves the major at 0, so
     * a threshold of 0 or less still passes. For example, "X_8.0" with 8.0F gives 8 >= 8.0, which
     * is true.
     */
    public static boolean isOsVersionAtLeast(float version) {
        String osVersion = getROMOSVersion(Build.BRAND);
        if (TextUtils.isEmpty(osVersion)) {
            SDKLog.INSTANCE.i("osVersionGreaterThanSeven osVersion is null");
            return false;
        }
        SDKLog.INSTANCE.d("osVersionGreaterThanSeven osVersion " + osVersion);
        String[] versionSplitArray = osVersion.split("_");
        if (versionSplitArray != null && versionSplitArray.length == 2) {
            String[] versionNumbers = versionSplitArray[1].split("\\.");
            if (versionNumbers != null && versionNumbers.length > 0) {
                int beforeDotNumber = 0;
                try {
                    beforeDotNumber = Integer.parseInt(versionNumbers[0]);
                    SDKLog.INSTANCE.d("osVersionGreaterThanSeven version ".concat(String.valueOf(beforeDotNumber)));
                } catch (NumberFormatException e) {
                    SDKLog.INSTANCE.e("osVersionGreaterThanSeven covert number exception message=" + e.getMessage());
                }
                if (beforeDotNumber >= version) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets fontScale to 1.0 on the object that getConfiguration returned, logging the old scale
     * when it differed.
     */
    public static Configuration getDefaultFontScaleConfig(Resources res) {
        Configuration cfg = res.getConfiguration();
        if (cfg.fontScale != 1.0F) {
            SDKLog.INSTANCE.i("updateConfiguration reset fontScale = " + cfg.fontScale);
            cfg.fontScale = 1.0F;
        }

        return cfg;
    }

    /**
     * Returns "1" or "0". From major version 8, the user counts as parallel when UserHandleEx
     * reports custom label 1; below that, when the user ID is 100 to 119. Any throwable is logged
     * and leaves the answer "0". The elapsed time is logged either way.
     */
    public static String isParallelSpace() {
        long current = System.currentTimeMillis();
        boolean isShuangkai = false;

        try {
            int userId = UserHandleEx.myUserId();
            boolean isAtLeastEight = isOsVersionAtLeast(8.0F);
            if (isAtLeastEight) {
                int customLabel = UserHandleEx.getCustomLabel(userId);
                isShuangkai = customLabel == 1;
            } else {
                isShuangkai = userId >= 100 && userId < 120;
            }
        } catch (Throwable e) {
            SDKLog.INSTANCE.e("get parallel space exception msg: " + e.getMessage());
        }

        SDKLog.INSTANCE.d("get parallel space " + isShuangkai + " time=" + (System.currentTimeMillis() - current));
        return isShuangkai ? "1" : "0";
    }

    /**
     * Removes every space and upper-cases the rest, so "a b" becomes "AB"; null or empty gives "".
     */
    public static String normalizeBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return "";
        }

        return brand.replaceAll(" ", "").toUpperCase();
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection for a version property;
     * returns null if any reflection step throws.
     */
    private static String getMagicUiVersion() {
        try {
            Class threadClazz = Class.forName("android.os.SystemProperties");
            Method method = threadClazz.getDeclaredMethod(
                    "get",
                    new Class[]{String.class});
            String emuiVersion = (String) method.invoke(
                    threadClazz, new Object[]{"ro.build.version.magic"});
            return emuiVersion;
        } catch (Exception e) {
            SDKLog.INSTANCE.e("getSystemPropertyValue Exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * For the one matched brand, sets both fields only when the property is non-empty, reading it
     * twice. Other brands get "Android" and Build.VERSION.RELEASE. Exceptions are logged and leave
     * the fields unchanged.
     */
    private static void initOsInfo(String brand) {
        try {
            String normalizedBrand = normalizeBrand(brand);

            if ("HONOR".equals(normalizedBrand)) {
                if (!TextUtils.isEmpty(getMagicUiVersion())) {
                    osName = "MagicUI";
                    osVersion = getMagicUiVersion();
                }
            } else {
                osName = "Android";
                osVersion = Build.VERSION.RELEASE;
            }
        } catch (Exception e) {
            SDKLog.INSTANCE.e("setCustomOSInfo Exception: " + e.getMessage());
        }
    }
}
