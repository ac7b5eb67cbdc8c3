// Stand-in for the platform ad SDK's report entry bean (com.hihonor.adsdk).
package com.hihonor.adsdk.base.net.api.bean.report;

public class AdReportInfo {
    private String adId;
    private String adRequestId;
    private String adUnitId;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
