// Stand-in for the platform ad SDK's entry (com.hihonor.adsdk, not here): get() is the instance, getCfg()
// the config it was started with (none in this stand-in), loadAd(context, adUnitId, listener) answers on the
// main thread with an ad or a failure. No network: the outcome is the system property ads.result, as for
// the vivo stand-in: "end" (default: the ad loads, a video plays to its end), "close" (the video is closed
// before its end) or "fail" (the load fails).
package com.hihonor.adsdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdLoadListener;
import com.hihonor.adsdk.base.init.HnAdConfig;

public class HnAds {
    private static final HnAds INSTANCE = new HnAds();
    private HnAdConfig cfg;

    public static HnAds get() {
        return INSTANCE;
    }

    public HnAdConfig getCfg() {
        return cfg;
    }

    public void loadAd(Context context, String adUnitId, AdLoadListener listener) {
        post(() -> {
            if ("fail".equals(result())) {
                listener.onFailed("-1", "no ad for " + adUnitId);
            } else {
                listener.onAdLoaded(new BaseAd(context, adUnitId));
            }
        });
    }

    public static String result() {
        return System.getProperty("ads.result", "end");
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
