/*
 * Lazy singleton: each load call sends a new banner request, and a loaded banner replaces whatever
 * the container held.
 */
package honor.ads;

import android.util.Log;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdLoadListener;

import org.cocos2dx.javascript.AppActivity;

/**
 * Singleton that loads a banner from the platform ad SDK and puts its view in the activity's banner
 * container, one banner at a time.
 */
public class BannerAd {
    private static volatile BannerAd instance = null;
    private BannerAd() {}

    public static BannerAd getInstance() {
        if (instance == null) {
            // Double-checked locking on a volatile field, so concurrent first calls get the same
            // instance.
            synchronized (BannerAd.class) {
                if (instance == null)
                    instance = new BannerAd();
            }
        }
        return instance;
    }

    public static String tag = "MiaoHonorBanner";

    public void load() {
        Log.d(tag, "load");
        HnAds.get().loadAd(AppActivity.activity, "YOUR_HONOR_BANNER_AD_ID", new AdLoadListener() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                Log.d(tag, "onAdLoaded");
                // Clearing first keeps at most one banner view in the container, even after
                // several loads.
                AppActivity.activity.containerBanner.removeAllViews();
                AppActivity.activity.containerBanner.addView(ad.getAdView());
            }

            @Override
            public void onFailed(String code, String message) {
                // A failed load only logs, so a banner that is already shown stays in place.
                Log.e(tag, "onAdFailed: " + code + " " + message);
            }
        });
    }
}
