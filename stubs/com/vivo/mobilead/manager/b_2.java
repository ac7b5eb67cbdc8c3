// Stand-in for the vivo ad SDK's manager (letter-named com.vivo.mobilead.manager.b_2): a() is the instance,
// b(app, config, callback) starts the SDK and answers on the main thread. No network: what every load of
// this stand-in ends in is the system property ads.result: "end" (default: the ad loads, a video plays to
// its end), "close" (the ad loads, a video is closed before its end) or "fail" (the load fails).
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import c.i.h.o.c_2;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void b(Application application, c_2 config, a_2 callback) {
        post(() -> {
            if (application == null || config == null || config.appId == null) {
                callback.b(new c.i.h.p.e.b_2(402, "no application or app id"));
            } else {
                callback.a();
            }
        });
    }

    /** The outcome of the next load, from the system property ads.result. */
    public static String result() {
        return System.getProperty("ads.result", "end");
    }

    /** Ad callbacks come on the main thread, after the call that asked for them. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
