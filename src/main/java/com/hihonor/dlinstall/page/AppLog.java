/*
 * Forwards to android.util.Log at info, warning and error level, prefixing every tag with
 * DlInstall_ so the entry's lines can be filtered together.
 */
package com.hihonor.dlinstall.page;

import android.util.Log;

/**
 * Log lines of the download-install entry.
 */
public final class AppLog {
    private static final String PREFIX = "DlInstall_";

    private AppLog() {
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    /** An error worth reporting. */
    public static void reported(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }
}
