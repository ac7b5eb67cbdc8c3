/*
 * Abstract splash ad that keeps the AdInfo given to setAdInfo for subclasses to read.
 */
package app.splash.ad;

import app.sdk.core.model.AdInfo;

public abstract class BaseSplashAd extends SplashAd {
    protected AdInfo adInfo;

    @Override
    public void setAdInfo(AdInfo param) {
        adInfo = param;
    }
}
