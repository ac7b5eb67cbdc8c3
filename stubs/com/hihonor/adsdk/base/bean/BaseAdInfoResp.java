// Stand-in for the platform ad SDK's ad response bean (com.hihonor.adsdk): unit id, request id, the ads.
package com.hihonor.adsdk.base.bean;

import java.util.List;

public class BaseAdInfoResp {
    private String adUnitId;
    private String requestId;
    private List<BaseAdInfo> list;

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<BaseAdInfo> getList() {
        return list;
    }
}
