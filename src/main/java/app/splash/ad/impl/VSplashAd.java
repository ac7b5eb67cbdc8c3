/*
 * Forwards splash events to one Callback2 listener and reports price data from a bound PricedAd.
 * setCallback stores the listener, and each notify and onAd method passes its event to it. Until a
 * listener is set, events are dropped without any report. bind stores the priced ad and its view,
 * and the price getters read from that ad.
 */
package app.splash.ad.impl;

import android.view.View;

import app.sdk.core.ad.PricedAd;
import app.sdk.core.ad.error.AdError;
import app.sdk.core.util.Logger2;

public class VSplashAd implements SplashEventSource {
    private static final String TAG = "VSplashAd";
    private View adView;
    private SplashEventSource.Callback2 callback;
    private PricedAd ad;

    public void notifyAdShow() {
        // An Exception thrown by the listener is caught and logged with the event name, so it does
        // not reach the caller that raised the event.
        try {
            if (callback != null) {
                callback.onAdShow();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onAdShow" + "-Exception: " + e.getMessage());
        }
    }

    public void notifyAdSkip() {
        try {
            if (callback != null) {
                callback.onSkip();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onAdSkip" + "-Exception: " + e.getMessage());
        }
    }

    public void onAdFailed(AdError error) {
        try {
            if (callback != null) {
                callback.onFailed(error);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onAdFailed" + "-Exception: " + e.getMessage());
        }
    }

    public void notifyAdTimeOver() {
        try {
            if (callback != null) {
                callback.onTimeOver();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onAdTimeOver" + "-Exception: " + e.getMessage());
        }
    }

    /**
     * 点击事件
     */
    public void onAdClick() {
        try {
            if (callback != null) {
                callback.onClick();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onAdClick" + "-Exception: " + e.getMessage());
        }
    }


    /**
     * Setting a new listener sends later events to it, and passing null stops forwarding.
     */
    public void setCallback(SplashEventSource.Callback2 callback) {
        this.callback = callback;
    }

    public void bind(PricedAd variant, View view) {
        this.ad = variant;
        this.adView = view;
    }

    @Override
    public int getPrice() {
        if (this.ad != null) {
            return ad.getPrice();
        }
        // If bind has not been called, the price is -1001 and the level below is an empty string.
        return -1001;
    }

    @Override
    public String getPriceLevel() {
        if (this.ad != null) {
            return ad.getPriceLevel();
        }
        return "";
    }
}
