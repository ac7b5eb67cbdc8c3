// Stand-in for the platform ad SDK's ad info bean (com.hihonor.adsdk): ids and tracking urls of one ad.
package com.hihonor.adsdk.base.bean;

public class BaseAdInfo {
    private String adId;
    private String adRequestId;
    private String adUnitId;
    private TrackUrl trackUrl;

    public String getAdId() {
        return adId;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public TrackUrl getTrackUrl() {
        return trackUrl;
    }
}
