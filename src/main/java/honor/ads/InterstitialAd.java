/*
 * Lazy singleton: loadAd2 maps the type code to an ad unit and requests an ad for it. The loaded
 * view then takes the place of any earlier one in the interstitial container.
 */
package honor.ads;

import android.util.Log;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdLoadListener;

import org.cocos2dx.javascript.AppActivity;

/**
 * Singleton for the platform ad SDK's interstitials, shown in the activity's interstitial container;
 * each screen type has its own ad unit.
 */
public class InterstitialAd {
    private static volatile InterstitialAd instance = null;
    private InterstitialAd() {}

    public static InterstitialAd getInstance() {
        if (instance == null) {
            synchronized (InterstitialAd.class) {
                if (instance == null)
                    instance = new InterstitialAd();
            }
        }
        return instance;
    }

    public static String tag = "MiaoHonorInser";

    // type ---> 0=结算、1=自弹、2=切
    public void loadAd2(String type) {
        String adUnitId;
        // type must not be null, because a switch on a null String throws NullPointerException.
        switch (type) {
            case "0":
                adUnitId = "YOUR_HONOR_INTERSTITIAL_AD_ID_B";
                break;
            case "1":
                adUnitId = "YOUR_HONOR_INTERSTITIAL_AD_ID_C";
                break;
            case "2":
                adUnitId = "YOUR_HONOR_INTERSTITIAL_AD_ID_A";
                break;
            default:
                // An unknown code, for example "3", logs and returns without making any request.
                Log.e(tag, "unknown type: " + type);
                return;
        }
        HnAds.get().loadAd(AppActivity.activity, adUnitId, new AdLoadListener() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                Log.i(tag, "onAdReady, type " + type);
                // Clearing first leaves a single interstitial view in the container.
                AppActivity.activity.containerInser.removeAllViews();
                // Wrap-content sizing keeps the ad at its own size inside the FrameLayout, where
                // the default parameters would stretch it to fill the container.
                AppActivity.activity.containerInser.addView(ad.getAdView(), new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onFailed(String code, String message) {
                // On failure, any earlier interstitial stays in the container.
                Log.e(tag, "onAdFailed: " + code + " " + message);
            }
        });
    }
}
