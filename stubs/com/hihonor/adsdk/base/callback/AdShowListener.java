// Stand-in for the platform ad SDK's show callback (com.hihonor.adsdk): shown, reward earned, closed.
package com.hihonor.adsdk.base.callback;

public interface AdShowListener {
    void onAdShow();

    void onRewarded();

    void onAdClosed();
}
