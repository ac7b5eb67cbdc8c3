/*
 * Loads native ads and displays them in the game activity's interstitial container. init builds
 * three param sets, and loadAd(type) picks one by a string code. It then creates a new
 * c.i.h.p.i.a_2 with that set and nativeListener and calls its a(). The listener's b() stores the
 * delivered ad in currentNativeAd and calls showAd, which attaches videoListener and makes the ad
 * the only view in the container. The close handler e() calls a() on the stored ad and clears the
 * container.
 */
package app.ad.ui;

import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.javascript.AppActivity;

public class InterstitialAd 
{
    private static volatile InterstitialAd instance=null;
    private InterstitialAd(){}
    
    public static InterstitialAd getInstance(){
        if(instance==null){
            synchronized (InterstitialAd.class){
                if(instance==null)
                    instance=new InterstitialAd();
            }
        }
        return instance;
    }



    public static String tag = "MiaoVivoInser";
    /**
     * Set true by videoListener's a() and false by onVideoPause; completion and errors leave it
     * unchanged.
     */
    private boolean isPlaying = false;

    /**
     * The type codes map to these as "0" to adParamsB, "1" to adParamsC and "2" to adParamsA.
     */
    private c.i.h.p.e.a_2 adParamsA;
    private c.i.h.p.e.a_2 adParamsB;
    private c.i.h.p.e.a_2 adParamsC;
    private c.i.h.p.i.a_2 nativeAd;
    /**
     * Latest ad delivered to nativeListener.b; showAd and the close handler both read this field.
     */
    private c.i.h.p.i.c_2 currentNativeAd;

    public void init(){
        // 初始化Native
        c.i.h.p.e.a_2.a_3 builderA = new c.i.h.p.e.a_2.a_3("YOUR_NATIVE_POSITION_ID_A");
        builderA.x(1);
        builderA.u(360);
        adParamsA = builderA.q();

        c.i.h.p.e.a_2.a_3 builderB = new c.i.h.p.e.a_2.a_3("YOUR_NATIVE_POSITION_ID_B");
        builderB.x(1);
        builderB.u(360);
        adParamsB = builderB.q();

        c.i.h.p.e.a_2.a_3 builderC = new c.i.h.p.e.a_2.a_3("YOUR_NATIVE_POSITION_ID_A");
        builderC.x(1);
        builderC.u(360);
        adParamsC = builderC.q();

        Log.i(tag, "inser初始化");
        System.out.println("miao_vivoNative_inser初始化");
    }

    private  c.i.h.p.i.b_2 nativeListener = new c.i.h.p.i.b_2() {
        @Override
        public void a(c.i.h.p.e.b_2 adError) {
            Log.e(tag, "onAdFailed................" + adError);
            System.out.println("miao_vivoNative_onAdFailed................" + adError);
        }

        @Override
        public void b(c.i.h.p.i.c_2 nativeResponse) {
            Log.i(tag, "onAdReady................");
            System.out.println("miao_vivoNative_onAdReady................");
            // Stored before showAd because showAd reads the field rather than taking the response
            // as an argument.
            currentNativeAd = nativeResponse;
            showAd();
        }

        @Override
        public void c(c.i.h.p.i.c_2 nativeResponse) {
            Log.i(tag, "onAdShow................");
            System.out.println("miao_vivoNative_onAdShow................");
        }

        @Override
        public void d(c.i.h.p.i.c_2 nativeResponse) {
            Log.i(tag, "onAdClick................");
            System.out.println("miao_vivoNative_onAdClick................");
        }

        @Override
        public void e(c.i.h.p.i.c_2 nativeResponse) {
            Log.i(tag, "onAdClose................");
            System.out.println("miao_vivoNative_onAdClose................");
            // Acts on the stored ad rather than the nativeResponse argument, then removes every
            // view from the container.
            currentNativeAd.a();
            AppActivity.activity.containerInser.removeAllViews();
        }
    };

    /**
     * Attached to each displayed ad in showAd; it only logs and updates isPlaying.
     */
    private c.i.h.p.e.e.a_2 videoListener = new c.i.h.p.e.e.a_2() {
        @Override
        public void onVideoCached() {
            Log.i(tag, "onVideoCached................");
            System.out.println("miao_vivoNative_onVideoCached................");
        }

        @Override
        public void onVideoStart() {
            Log.i(tag, "onVideoStart................");
            System.out.println("miao_vivoNative_onVideoStart................");
        }

        @Override
        public void a() {
            Log.i(tag, "onVideoPlay................");
            System.out.println("miao_vivoNative_onVideoPlay................");
            isPlaying = true;
        }

        @Override
        public void onVideoPause() {
            Log.i(tag, "onVideoPause................");
            System.out.println("miao_vivoNative_onVideoPause................");
            isPlaying = false;
        }

        @Override
        public void b(c.i.h.p.e.b_2 error) {
            Log.e(tag, "onVideoError:" + error.a() + "  " + error.toString());
            System.out.println("miao_vivoNative_onVideoError:" + error.a() + "  " + error.toString());
        }

        @Override
        public void j() {
            Log.i(tag, "onVideoCompletion................");
            System.out.println("miao_vivoNative_onVideoCompletion................");
        }
    };

    // type ---> 0=结算、1=自弹、2=切
    public void loadAd(String type) {
        System.out.println("miao_vivoNative_loadAd");
        // Example: loadAd("1") builds nativeAd from adParamsC. A null type throws
        // NullPointerException, since a switch on a String dereferences it.
        switch (type)
        {
            case "0":
                Log.d(tag,"结算界面");
                nativeAd = new c.i.h.p.i.a_2(AppActivity.activity, adParamsB, nativeListener);
                break;
            case "1":
                Log.d(tag,"自弹界面");
                nativeAd = new c.i.h.p.i.a_2(AppActivity.activity, adParamsC, nativeListener);
                break;
            case "2":
                Log.d(tag,"切界面");
                nativeAd = new c.i.h.p.i.a_2(AppActivity.activity, adParamsA, nativeListener);
                break;
        }

        // Whatever this call produces is handled in nativeListener, not here.
        nativeAd.a();
    }

    protected void showAd(){
        // Null until the first b() callback, so showAd before any delivery does nothing.
        if (currentNativeAd != null){
            //设置原生广告的视频在播放状态下的监听器
            currentNativeAd.setMediaListener(videoListener);

            AppActivity.activity.containerInser.removeAllViews();
            // Passing the ad to addView means it is a View. WRAP_CONTENT in both directions lets
            // it keep its own measured size, placed by FrameLayout's default gravity at the top
            // start corner.
            AppActivity.activity.containerInser.addView(currentNativeAd,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }
    
}
