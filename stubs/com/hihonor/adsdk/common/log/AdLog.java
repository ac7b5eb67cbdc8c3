// Stand-in for the platform ad SDK's logger (com.hihonor.adsdk): writes to the Android log.
package com.hihonor.adsdk.common.log;

import android.util.Log;

public class AdLog {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
