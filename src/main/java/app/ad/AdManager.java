/*
 * Creates one shared manager. Its init(Application) builds a configuration object through a
 * chained builder. It then passes that object, the application and a callback to
 * com.vivo.mobilead.manager.b_2.a().b. The reward video, banner, interstitial/native and float
 * icon singletons are initialized only inside the callback's a() branch. Their load methods build
 * ads from the params made by those init calls, so they depend on that branch having run.
 */
package app.ad;

import android.app.Application;

import app.ad.ui.BannerAd;
import app.ad.ui.FloatIconAd;
import app.ad.ui.InterstitialAd;
import app.ad.ui.RewardVideoAd;

import c.i.b.b_2;
import c.i.h.o.d_2;
import c.i.h.o.e_2;

import com.vivo.mobilead.manager.a_2;
import com.vivo.mobilead.unified.base.annotation.NonNull;

public class AdManager 
{
    /**
     * Volatile so that a thread seeing a non-null instance also sees it fully constructed, which
     * the unlocked first check relies on.
     */
    private static volatile AdManager instance=null;
    private AdManager(){}
    
    public static AdManager getInstance(){
        if(instance==null){
            synchronized (AdManager.class){
                // Checked again under the lock so two threads that both passed the first check
                // still create only one instance.
                if(instance==null)
                    instance=new AdManager();
            }
        }
        return instance;
    }

    public static String tag = "MiaoVivo";
    public void init(Application application)
    {
        b_2.c(tag, "初始化vivo广告SDK");
        System.out.println("System.out.println: miao_初始化vivo广告SDK");

        c.i.h.o.c_2 adConfig = new c.i.h.o.c_2.a_2()
                .d("YOUR_VIVO_APP_ID")
                .c(false)
                .b(new d_2(){
					@Override
					public boolean h() {return true;}
					@Override
					public boolean k() {return true; }
					@Override
					public boolean f() { return true;}
					@Override
					public e_2 b() { return null; }
					@Override
					public boolean j() { return true; }
					@Override
					public String c() { return ""; }
					@Override
					public String a() { return null; }
					@Override
					public boolean d() { return true; }
				})
                .a();

        // The ad singletons are not set up when this call returns; their setup waits for the
        // callback, and if b() is called instead, none of them gets its params.
        com.vivo.mobilead.manager.b_2.a()
                .b(application, adConfig, new a_2() {
                    @Override
                    public void a() {
                        b_2.a(tag, "suceess");
                        System.out.println("System.out.println: miao_suceess");

                        // 激励视频
                        RewardVideoAd.getInstance().init();
                        // banner
                        BannerAd.getInstance().init();
                        // 插屏/原生
                        InterstitialAd.getInstance().init();
                        // flyIcon
                        FloatIconAd.getInstance().init();
                    }

                    @Override
                    public void b(@NonNull c.i.h.p.e.b_2 error) {
                        b_2.b(tag, "failed: " + error.toString());
                    }
                });

    }
}
