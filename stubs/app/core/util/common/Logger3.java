// Stand-in for the ad SDK's debug logger (app.core.util.common.Logger3, not here): writes to the Android log.
package app.core.util.common;

import android.util.Log;

public class Logger3 {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
