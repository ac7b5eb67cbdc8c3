/*
 * Each load call asks the ad SDK for a fresh reward video and shows it from the load callback, so
 * loading and showing are one step. The show listener is one field shared by every load, and it
 * uses androidLocalStore.videoIsEnd to connect onRewarded with the later onAdClosed. A load
 * failure never reaches that listener and answers the game directly. Example: rewarded then closed
 * gives RewardToCocos(1) only; closed early gives RewardToCocos(0) only.
 */
package honor.ads;

import android.util.Log;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdLoadListener;
import com.hihonor.adsdk.base.callback.AdShowListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.javascript.util.JavaToJsCallbackMgr;
import org.cocos2dx.javascript.util.TToast;

/**
 * Singleton for the platform ad SDK's reward video; reports the result to the game once through
 * JavaToJsCallbackMgr, 1 when the video ran to its end and 0 otherwise.
 */
public class RewardAd {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile RewardAd instance = null;
    private RewardAd() {}

    public static RewardAd getInstance() {
        if (instance == null) {
            synchronized (RewardAd.class) {
                if (instance == null)
                    instance = new RewardAd();
            }
        }
        return instance;
    }

    public static String tag = "MiaoHonorReward";

    // type ---> 0=宝箱/开始激励
    public void load(String type) {
        // The type is only logged. A second load before the first video closes shares the same
        // showListener and the same static videoIsEnd flag.
        Log.d(tag, "load, type " + type);
        HnAds.get().loadAd(AppActivity.activity, "YOUR_HONOR_REWARD_AD_ID", new AdLoadListener() {
            @Override
            public void onAdLoaded(BaseAd ad) {
                Log.d(tag, "onAdReady");
                // Shown at once on load, using the activity stored in AppActivity.activity;
                // nothing is cached for later.
                ad.show(AppActivity.activity, showListener);
            }

            @Override
            public void onFailed(String code, String message) {
                Log.e(tag, "onAdFailed: " + code + " " + message);
                TToast.show(AppActivity.activity, "广告加载失败，请稍后重试");
                // The show listener never runs on this path, so videoIsEnd keeps its value and the
                // game gets its 0 here.
                JavaToJsCallbackMgr.RewardToCocos(0);
            }
        });
    }

    private final AdShowListener showListener = new AdShowListener() {
        @Override
        public void onAdShow() {
            Log.d(tag, "onAdShow");
        }

        @Override
        public void onRewarded() {
            Log.d(tag, "onRewarded");
            // Set before reporting 1 so that the onAdClosed that follows skips its 0.
            androidLocalStore.videoIsEnd = true;
            JavaToJsCallbackMgr.RewardToCocos(1);
        }

        @Override
        public void onAdClosed() {
            Log.d(tag, "onAdClose");
            // A close with no reward is the only place a shown video reports 0.
            if (!androidLocalStore.videoIsEnd) {
                JavaToJsCallbackMgr.RewardToCocos(0);
            }
            // Cleared on every close so that the next video starts as unrewarded.
            androidLocalStore.videoIsEnd = false;
        }
    };
}
