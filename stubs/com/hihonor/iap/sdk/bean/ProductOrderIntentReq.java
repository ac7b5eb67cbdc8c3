/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.bean;

public class ProductOrderIntentReq {
    private int productType;
    private String productId;
    private String bizOrderNo;
    private String developerPayload;
    private int needSandboxTest;

    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public int getNeedSandboxTest() {
        return needSandboxTest;
    }
}
