// Stand-in for the platform ad SDK's config (com.hihonor.adsdk): the media app id.
package com.hihonor.adsdk.base.init;

public class HnAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }
}
