// Stand-in for the platform network framework's logger (outside code): writes to android.util.Log.
package com.hihonor.framework.common;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
