/*
 * Shows one banner in the game activity's banner container. init builds params once, and loadAd
 * creates a new c.i.h.p.d.a_2 from them with the activity and adListener, then calls its b(). The
 * listener's e(view) stores the delivered view and swaps it into the container. onAdClose calls
 * a() on whichever banner object loadAd made last. init must run before loadAd, because loadAd
 * reads adParams.
 */
package app.ad.ui;

import android.util.Log;
import android.view.View;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import org.cocos2dx.javascript.AppActivity;

public class BannerAd
{
    private static volatile BannerAd instance=null;
    private BannerAd(){}
    
    public static BannerAd getInstance(){
        if(instance==null){
            synchronized (BannerAd.class){
                if(instance==null)
                    instance=new BannerAd();
            }
        }
        return instance;
    }

    public static String tag = "MiaoVivoBanner";
    private c.i.h.p.e.a_2 adParams;
    /**
     * Replaced on every loadAd call; the listener's close handler reads this field, so it reaches
     * the latest object.
     */
    private c.i.h.p.d.a_2 bannerAd;
    private View bannerView;


    public void init(){
        // 初始化Banner
        c.i.h.p.e.a_2.a_3 builder = new c.i.h.p.e.a_2.a_3("YOUR_BANNER_POSITION_ID");
        builder.y("自己媒体申请的微信appid");
        builder.v(30);
        adParams = builder.q();

        Log.i(tag, "banner初始化");
        System.out.println("miao_vivoBanner_banner初始化");
    }


    private c.i.h.p.d.b_2 adListener = new c.i.h.p.d.b_2() {
        @Override
        public void e(@NonNull View view) {
            Log.d(tag, "onAdReady");
            System.out.println("miao_vivoBanner_onAdReady");
            // 展示banner
            bannerView = view;
            // The view is stored first because addBannerView reads the field, not the parameter.
            addBannerView();
        }

        @Override
        public void onAdShow() {
            Log.d(tag, "onAdShow");
            System.out.println("miao_vivoBanner_onAdShow");
        }

        @Override
        public void onAdClose() {
            Log.d(tag, "onAdClose");
            System.out.println("miao_vivoBanner_onAdClose");
            bannerAd.a();
        }

        @Override
        public void a(@NonNull c.i.h.p.e.b_2 error) {
            Log.e(tag, "onAdFailed: " + error);
            System.out.println("miao_vivoBanner_onAdFailed: " + error);
        }

        @Override
        public void b() {
            Log.d(tag, "onAdClick");
            System.out.println("miao_vivoBanner_onAdClick");
        }
    };

    public void loadAd(){
        System.out.println("miao_vivoBanner_loadAd");
        System.out.println("miao_vivoBanner_vivoBannerAd is Empty");
        bannerAd = new c.i.h.p.d.a_2(AppActivity.activity, adParams, adListener);
        bannerAd.b();
    }

    protected void addBannerView(){
        // Clearing first keeps at most one banner in the container, so a second ready event
        // replaces the view instead of stacking it; a null bannerView leaves the container empty.
        AppActivity.activity.containerBanner.removeAllViews();
        if (bannerView != null)
            AppActivity.activity.containerBanner.addView(bannerView);
    }
}
