// Stand-in for the device-risk SDK's environment checks (outside code, letter-named, not served): root is an su
// binary on the usual paths, proxy is a configured http proxy, emulator is a generic/goldfish/ranchu build.
package com.hihonor.secure.android.common.detect;

import android.content.Context;
import android.os.Build;

import java.io.File;

public final class b_2 {
    private b_2() {
    }

    public static boolean a() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean b(Context context) {
        String host = System.getProperty("http.proxyHost");
        return host != null && !host.isEmpty();
    }

    public static boolean c() {
        return String.valueOf(Build.FINGERPRINT).startsWith("generic")
                || String.valueOf(Build.HARDWARE).contains("goldfish") || String.valueOf(Build.HARDWARE).contains("ranchu");
    }
}
