/*
 * Ad callback type whose nested Callback2 is the listener for splash show, failure, skip, timeout
 * and click events.
 */
package app.splash.ad.impl;

import app.sdk.core.ad.AdCallback;
import app.sdk.core.ad.error.AdError;

public interface SplashEventSource extends AdCallback {

    interface Callback2 {
        void onAdShow();

        void onFailed(AdError error);

        void onSkip();

        void onTimeOver();

        void onClick();
    }
}
