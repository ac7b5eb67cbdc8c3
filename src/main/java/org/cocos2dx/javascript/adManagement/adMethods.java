/*
 * Routes banner, interstitial and reward ad requests to the loader selected by
 * androidLocalStore.adPlatform, for the values "honorApk" and "vivoApk"; other values load
 * nothing. Banner requests are rate-limited. Each accepted request starts a countdown on the UI
 * thread whose ticks are written to androidLocalStore.bannerCountDown, and bannerAd refuses while
 * that value is above zero. inserAd and rewardAd store a label for the type in a static field that
 * the shown code uses only for logging.
 */
package org.cocos2dx.javascript.adManagement;

import android.util.Log;

import app.ad.ui.BannerAd;
import app.ad.ui.FloatIconAd;
import app.ad.ui.InterstitialAd;
import app.ad.ui.RewardVideoAd;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.javascript.util.countDownMethods;

public class adMethods {
    //Singleton instance
    private static volatile adMethods instance;

    public static String TAG = "MiaoAdMetods";

    /**
     * Set only for types "0" to "2". Any other type leaves the previous call's label in the log.
     */
    public static String inserAdType;
    public static String rewardAdType;

    // Seconds a banner request keeps further requests refused; kept in androidLocalStore.bannerCountDown.
    public static int bannerCoolDown = 30;
    /**
     * One countdown shared by every banner request. startBannerCountDown re-registers its listener
     * each time.
     */
    private static final countDownMethods bannerCountDown = new countDownMethods();

    //Constructor, private.
    private adMethods() {

    }

    public static void bannerAd(String str) {

        // Read here without synchronization, while the countdown listener writes it on the UI
        // thread.
        if (androidLocalStore.bannerCountDown > 0) {   //广告是否在CD

            Log.d(TAG, "banner广告冷却中，剩余时间: " + androidLocalStore.bannerCountDown + "");

        } else {
            /**
                通用banner广告方法

             **/
            Log.d(TAG, "进入通用banner方法 平台：" + str);

            //根据平台去判断逻辑
            switch (androidLocalStore.adPlatform) {
                case "honorApk":
                    honor.ads.BannerAd.getInstance().load();
                    break;
                case "vivoApk":
                    BannerAd.getInstance().loadAd();
                    break;
            }
            // Starts even when adPlatform matches neither case, so an unrecognized platform still
            // blocks banners for bannerCoolDown seconds.
            startBannerCountDown();
        }
    }

    // The countdown's timer runs on the main thread.
    private static void startBannerCountDown() {
        AppActivity.activity.runOnUiThread(() -> {
            bannerCountDown.setOnCountdownListener(new countDownMethods.OnCountdownListener() {
                @Override
                public void onCountdownUpdate(int seconds) {
                    // Clamped so a negative tick stores 0, which the bannerAd check treats as
                    // ready.
                    androidLocalStore.bannerCountDown = Math.max(seconds, 0);
                }

                @Override
                public void onCountdownFinished() {
                    // Cleared on finish too, so banners are allowed again even if the last update
                    // was above zero.
                    androidLocalStore.bannerCountDown = 0;
                }
            });
            // With the default of 30, bannerAd keeps refusing until an update or the finish
            // callback brings bannerCountDown to 0.
            bannerCountDown.startCountdown(bannerCoolDown);
        });
    }

    public static void inserAd(String type ,String str) {

        switch (type) {
            case "0":
                inserAdType = "";
                break;
            case "1":
                inserAdType = "";
                break;
            case "2":
                inserAdType = "";
                break;
        }

        Log.d(TAG, "进入通用插屏方法，类型：" + inserAdType + "" + str);

        /**
         * 根据平台去判断逻辑
         **/

        switch (androidLocalStore.adPlatform) {
            case "honorApk":
                // Only this branch and the vivo interstitial loader receive the raw type string.
                honor.ads.InterstitialAd.getInstance().loadAd2(type);
                break;
            case "vivoApk":
                InterstitialAd.getInstance().loadAd(type);
                break;
        }


    }

    public static void rewardAd(String type, String str) {

        // Types other than "0" and "1" keep the previous rewardAdType in the log.
        switch (type) {
            case "0":
                rewardAdType = "宝箱/开始激励";
                break;
            case "1":
                rewardAdType = "";
                break;
        }

        Log.d(TAG, "进入通用激励回调方法，类型：" + rewardAdType + "" + str);

        /**
         * 根据平台去判断逻辑
         **/

        switch (androidLocalStore.adPlatform) {
            case "honorApk":
                honor.ads.RewardAd.getInstance().load(type);
                break;
            case "vivoApk":
                // The vivo reward load takes no argument, so for vivo the type affects only the
                // log label.
                RewardVideoAd.getInstance().loadAd();
                break;
        }



    }



    public static void floatIcon() {
        Log.d(TAG, "进入vivo悬浮icon方法");

        // Loads without checking adPlatform, unlike the other request methods.
        FloatIconAd.getInstance().load();
    }

    public static adMethods getInstance() {
        // Double-checked locking: the volatile field makes the finished instance visible to
        // threads that skip the synchronized block. The instance carries no state, since every
        // other member is static.
        if (instance == null) {
            synchronized (adMethods.class) {
                if (instance == null) {
                    instance = new adMethods();
                }
            }
        }
        return instance;
    }


}
