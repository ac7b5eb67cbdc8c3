/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.bean;

public class ProductOrderIntentWithPriceReq {
    private int productType;
    private String productId;
    private String currency;
    private long price;
    private String productName;
    private String productDesc;
    private String bizOrderNo;
    private String developerPayload;
    private int needSandboxTest;

    public int getProductType() {
        return productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getCurrency() {
        return currency;
    }

    public long getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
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
