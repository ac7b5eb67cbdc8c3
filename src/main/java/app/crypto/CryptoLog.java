/*
 * Sends log messages to an optional LogSink, or to android.util.Log when no sink is set, and does
 * so only while enabled is true. The untagged methods use the fixed tag "APM_XHTTP" and pass
 * through to their tagged counterparts.
 */
package app.crypto;

import android.util.Log;

public class CryptoLog {

    /**
     * Every method checks this flag first; as a static boolean it starts false, so nothing is
     * logged until it is set.
     */
    private static boolean enabled;

    /**
     * Receives messages in place of android.util.Log, with one method per level.
     */
    public interface LogSink {
        void debug(String tag, String msg);
        void error(String tag, String msg);
        void info(String tag, String msg);
    }

    /**
     * When non-null, every message goes here and none goes to android.util.Log.
     */
    private static LogSink logListener;

    public static void logInfo(String msg) {
        if(!enabled) {
            return;
        }

        logInfoWithTag("APM_XHTTP", msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        if(!enabled) {
            return;
        }
        if(logListener != null) {
            logListener.info(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void logDebug(String msg) {
        if(!enabled) {
            return;
        }

        logDebugWithTag("APM_XHTTP", msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        if(!enabled) {
            return;
        }
        if(logListener != null) {
            logListener.debug(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }
    public static void logError(String msg) {
        if(!enabled) {
            return;
        }
        logErrorWithTag("APM_XHTTP", msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        if(!enabled) {
            return;
        }
        if(logListener !=null) {
            logListener.error(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
