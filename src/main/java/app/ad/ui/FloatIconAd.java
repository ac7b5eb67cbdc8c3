/*
 * Loads a float icon ad and shows it as soon as it is ready. init builds params, and load creates
 * a new c.i.h.p.h.a_2 with the game activity, those params and adListener, then calls its b(). The
 * listener's c() calls show(), which passes the activity to c() on the current object. The other
 * listener events only log.
 */
package app.ad.ui;

import android.util.Log;

import com.vivo.mobilead.unified.base.annotation.NonNull;

import org.cocos2dx.javascript.AppActivity;

public class FloatIconAd 
{
    private static volatile FloatIconAd instance=null;
    private FloatIconAd(){}
    
    public static FloatIconAd getInstance(){
        if(instance==null){
            synchronized (FloatIconAd.class){
                if(instance==null)
                    instance=new FloatIconAd();
            }
        }
        return instance;
    }

    public static String tag = "MiaoVivoFlyIcon";
    private c.i.h.p.e.a_2 adParams;
    /**
     * Replaced on each load; show() uses whatever object the last load created.
     */
    public c.i.h.p.h.a_2 floatIconAd;
    
    public void init(){
        // 初始化FloatIcon
        c.i.h.p.e.a_2.a_3 builder = new c.i.h.p.e.a_2.a_3("YOUR_FLOAT_ICON_POSITION_ID");
        adParams = builder.q();
        
        Log.i(tag, "FloatIcon初始化");
    }
    
    public void load(){
        floatIconAd = new c.i.h.p.h.a_2(AppActivity.activity, adParams, adListener);
        floatIconAd.b();
    }
    
    public void show(){
        // Null until the first load, so show() before that does nothing.
        if (floatIconAd != null){
            floatIconAd.c(AppActivity.activity);
        }
    }
    
    private c.i.h.p.h.b_2 adListener = new c.i.h.p.h.b_2() {
        
        @Override
        public void onAdShow()  {
            Log.d(tag, "onAdShow");
        }
        
        @Override
        public void onAdClose() {
            Log.d(tag, "onAdClose");
        }
        
        @Override
        public void a(@NonNull c.i.h.p.e.b_2 error)
        {
            Log.e(tag, "onAdFailed: " + error.toString());
        }
        
        @Override
        public void b()
        {
            Log.d(tag, "onAdClick");
        }

		@Override
		public void c()
		{
			Log.d(tag, "onAdReady");
            
            // Showing from here means load() alone leads to display once the ad is ready.
            show();
		}
    };
    
}
