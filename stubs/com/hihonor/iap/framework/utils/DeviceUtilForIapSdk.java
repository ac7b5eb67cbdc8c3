/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.framework.utils;

import android.os.Build;

public final class DeviceUtilForIapSdk {
    /** A phone of the brand (its billing core is inside the account app). */
    public static boolean isHonorNewPhone() {
        return "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
