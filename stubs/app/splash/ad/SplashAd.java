// Stand-in for the ad mediation SDK's splash-ad base (app.splash.ad.SplashAd, not here): takes the ad info
// the splash is built from.
package app.splash.ad;

import app.sdk.core.model.AdInfo;

public abstract class SplashAd {
    public abstract void setAdInfo(AdInfo param);
}
