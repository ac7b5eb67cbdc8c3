/*
 * Holds fixed metadata key strings and the build environment marker, and answers whether that
 * marker names a test environment.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

public final class SdkConstants {

    @NotNull
    public static final SdkConstants INSTANCE = new SdkConstants();

    @NotNull
    private static final String TAG = "IAP";

    @NotNull
    private static final String VERSION_NAME_KEY = "com.hihonor.gamecenter.gamesdk.version_name";

    @NotNull
    private static final String VERSION_CODE_KEY = "com.hihonor.gamecenter.gamesdk.version_code";

    @NotNull
    private static final String APP_ID_KEY = "com.hihonor.gamecenter.gamesdk.appid";

    @NotNull
    private static final String CP_ID_KEY = "com.hihonor.gamecenter.gamesdk.cpid";

    /**
     * Environment marker read by isTestEnvironment; setting it to "qa" or "dev" turns on
     * Logger2.debug output.
     */
    @NotNull
    private static final String ENV = "prod";

    @NotNull
    private static final String MCS_APP_ID_KEY = "com.hihonor.mcs.client.appid";

    @NotNull
    private static final String MCS_DEVELOPER_ID_KEY = "com.hihonor.mcs.client.developerid";

    @NotNull
    private static final String IAP_VERSION_CODE_KEY = "com.hihonor.iap.core.version_code";

    @NotNull
    private static String cachedValue = "";

    private SdkConstants() {
    }

    /**
     * True only for "qa" or "dev", compared exactly; with ENV set to "prod" it returns false,
     * which keeps Logger2.debug silent.
     */
    public final boolean isTestEnvironment() {
        String str = ENV;
        return TextUtils.equals("qa", str) || TextUtils.equals("dev", str);
    }
}
