// Stand-in for the platform ad SDK's load callback (com.hihonor.adsdk): an ad, or a failure code and message.
package com.hihonor.adsdk.base.callback;

import com.hihonor.adsdk.base.api.BaseAd;

public interface AdLoadListener {
    void onAdLoaded(BaseAd ad);

    void onFailed(String code, String message);
}
