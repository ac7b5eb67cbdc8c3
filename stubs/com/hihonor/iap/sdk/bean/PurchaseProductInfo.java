/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.bean;

public class PurchaseProductInfo {
    private final String orderId;
    private final long purchaseTime;
    private final long price;

    public PurchaseProductInfo(String orderId, long purchaseTime, long price) {
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * This stub always gives TRUE, while the SDK reports whether the purchase was a sandbox one.
     */
    public Boolean isSandbox() {
        return Boolean.TRUE;
    }

    public String getPrice() {
        return String.valueOf(price);
    }

    public String getPayMoney() {
        return String.valueOf(price);
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
