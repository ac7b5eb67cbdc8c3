/*
 * Callbacks a splash ad reports to its host: the ad view being ready, the ad showing, failing,
 * being skipped or clicked, and its time running out.
 */
package app.splash.ad;

import android.view.View;

import app.sdk.core.ad.error.AdError;

import com.vivo.mobilead.unified.base.annotation.NonNull;

public interface SplashListener {

    void onAdViewReady(@NonNull View adView);

    void onAdShow();

    void onAdFailed(@NonNull AdError error);

    void onAdSkip();

    /**
     * 点击事件
     */
    void onAdClick();

    void onAdTimeOver();
}
