/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.bean;

public class PurchaseProductInfo {
    private final String orderId;
    private final long purchaseTime;

    public PurchaseProductInfo(String orderId, long purchaseTime) {
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public Boolean isSandbox() {
        return Boolean.TRUE;
    }

    public String getPrice() {
        return "0";
    }

    public String getPayMoney() {
        return "0";
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
