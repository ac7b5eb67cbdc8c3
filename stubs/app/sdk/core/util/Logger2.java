// Stand-in for the ad mediation SDK's logger (app.sdk.core.util.Logger2, not here): writes to the Android log.
package app.sdk.core.util;

import android.util.Log;

public class Logger2 {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
