/*
 * Handler that is given a splash event source as its callback and can report failures.
 */
package app.splash.ad.impl;

import app.sdk.core.ad.error.AdError;

public interface SplashAdHandler {

    void setCallback(SplashEventSource callback2);

    void notifyFailed(AdError error);
}
