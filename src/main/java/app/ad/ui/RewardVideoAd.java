/*
 * Loads and plays a reward video and reports the outcome through
 * JavaToJsCallbackMgr.RewardToCocos. It sends 1 from d(), and 0 on load failure, on a video error,
 * or on a close with no reward. loadAd creates a new reward object with Cocos2dxActivity's
 * context, the params from init and rewardListener, registers videoListener, then calls a().
 * onVideoCached calls showAd, which passes the game activity to c(). The static
 * androidLocalStore.videoIsEnd flag carries the reward state from d() to onAdClose.
 */
package app.ad.ui;

import android.util.Log;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.javascript.util.JavaToJsCallbackMgr;
import org.cocos2dx.javascript.util.TToast;
import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardVideoAd 
{
    private static volatile RewardVideoAd instance=null;
    private RewardVideoAd(){}
    
    public static RewardVideoAd getInstance(){
        if(instance==null){
            synchronized (RewardVideoAd.class){
                if(instance==null)
                    instance=new RewardVideoAd();
            }
        }
        return instance;
    }

    public static String tag = "MiaoVivoReward";

    private c.i.h.p.e.a_2.a_3 adParamsSpec;
    private c.i.h.p.e.a_2 adParams;
    private com.vivo.mobilead.unified.reward.a_2 rewardAd;

    public void init()
    {
        // 初始化激励视频
        adParamsSpec = new c.i.h.p.e.a_2.a_3("YOUR_REWARD_VIDEO_POSITION_ID");
        adParams = adParamsSpec.q();

        Log.i(tag, "RewardVideo初始化");
    }

    public void loadAd() 
    {
        rewardAd = new com.vivo.mobilead.unified.reward.a_2(Cocos2dxActivity.getContext(), adParams, rewardListener);
        // videoListener is registered before a() so the cached event that starts playback has a
        // listener to reach.
        rewardAd.b(videoListener);
        rewardAd.a();
    }
    
    private com.vivo.mobilead.unified.reward.b_2 rewardListener = new com.vivo.mobilead.unified.reward.b_2() {

        @Override
        public void a(c.i.h.p.e.b_2 error) {
            Log.e(tag, "onAdFailed: " + error.toString());
            System.out.println("miao_vivoRewardVideo_onAdFailed: " + error);
            // Shows a toast saying the ad failed to load and to retry later, then reports 0.
            TToast.show(AppActivity.activity,"广告加载失败，请稍后重试" );
            JavaToJsCallbackMgr.RewardToCocos(0);
        }

        @Override
        public void c() {
            Log.d(tag, "onAdReady");
        }

        @Override
        public void onAdShow() {
            Log.d(tag, "onAdShow");
        }

        @Override
        public void b() {
            Log.d(tag, "onAdClick");
        }

        @Override
        public void d() {
            Log.d(tag, "onRewardVerify");
            // Set before reporting 1 so the later onAdClose knows a reward was given and skips the
            // 0.
            androidLocalStore.videoIsEnd=true;
            
            JavaToJsCallbackMgr.RewardToCocos(1);
        }

        @Override
        public void onAdClose() {
            Log.d(tag, "onAdClose");
            
            // Example: d() then close sends 1 only, while a close with no d() before it sends 0.
            // The flag is reset either way, so the next video starts unrewarded.
            if (!androidLocalStore.videoIsEnd){
                JavaToJsCallbackMgr.RewardToCocos(0);
            }
            androidLocalStore.videoIsEnd=false;
        }
    };

    private c.i.h.p.e.e.a_2 videoListener = new c.i.h.p.e.e.a_2() {
        @Override
        public void onVideoCached() {
            // 视频广告缓存成功
            Log.d(tag, "onVideoCached");
            // 播放视频
            showAd();
        }

        @Override
        public void onVideoStart() {
            Log.d(tag, "onVideoStart");
        }

        @Override
        public void a() {
            Log.d(tag, "onVideoPlay");
        }

        @Override
        public void onVideoPause() {
            Log.d(tag, "onVideoPause");
        }

        @Override
        public void b(c.i.h.p.e.b_2 error) {
            Log.e(tag, "onVideoError: " + error.toString());
            System.out.println("miao_vivoRewardVideo_onVideoError: " + error);
            JavaToJsCallbackMgr.RewardToCocos(0);
        }

        @Override
        public void j() {
            Log.d(tag, "onVideoCompletion");
        }
    };

    // 展示激励视频广告
    public void showAd(){
        // Null until the first loadAd, so showAd before that does nothing.
        if (rewardAd != null)
            rewardAd.c(AppActivity.activity);
    }

}
