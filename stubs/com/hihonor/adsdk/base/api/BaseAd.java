// Stand-in for the platform ad SDK's loaded ad (com.hihonor.adsdk): getAdView() is its view for a container
// (a placeholder block), show(activity, listener) plays it as a video: with ads.result=close it is closed
// before its end, otherwise it runs to its end and earns the reward. It promotes no app.
package com.hihonor.adsdk.base.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.callback.AdShowListener;

public class BaseAd {
    private final Context context;
    private final String adUnitId;
    private TextView view;

    public BaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public String getAppPackage() {
        return null;
    }

    public int getPromotionPurpose() {
        return 0;
    }

    public TextView getAdView() {
        if (view == null) {
            view = new TextView(context);
            view.setText("AD " + adUnitId);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(120, 40, 160));
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(120);
        }
        return view;
    }

    public void show(Activity activity, AdShowListener listener) {
        listener.onAdShow();
        if (!"close".equals(HnAds.result())) {
            listener.onRewarded();
        }
        listener.onAdClosed();
    }
}
