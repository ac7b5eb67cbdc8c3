/*
 * Wraps the caller's IAP QuickPayCallback for quickPay. Each pay outcome is sent first to
 * FallbackApiManager through JointDispatcher.reportPayFinish and only then passed on. A null
 * delegate is allowed, in which case the report is the only effect. Its logic is the same as
 * LegacyPayCallback's.
 */
package com.hihonor.gamecenter.fallback.init;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PayCallback implements IapClient.QuickPayCallback {

    @Nullable
    final IapClient.QuickPayCallback delegate;

    PayCallback(@Nullable IapClient.QuickPayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFail(@Nullable ApiException apiException) {
        // Example: an ApiException with errorCode 80015 yields result code "80015", and a null
        // exception yields "null". The order id, price and money fields are empty, the sandbox
        // flag is false and the purchase time is 0.
        JointDispatcher.reportPayFinish(JointDispatcher.INSTANCE, String.valueOf(apiException != null ? Integer.valueOf(apiException.errorCode) : null), "", Boolean.FALSE, "", "", 0L, "");
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onFail(apiException);
        }
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo, @NotNull PurchaseProductInfo productInfo) {
        JointDispatcher jointDispatcher = JointDispatcher.INSTANCE;
        String orderId = productInfo.getOrderId();
        Boolean isSandbox = productInfo.isSandbox();
        String price = productInfo.getPrice();
        String payMoney = productInfo.getPayMoney();
        long purchaseTime = productInfo.getPurchaseTime();
        String purchaseProductInfo = purchaseResultInfo.getPurchaseProductInfo();
        // The result code is fixed at "0" on success. All order details are copied from
        // productInfo, except the purchase info string, which comes from purchaseResultInfo.
        JointDispatcher.reportPayFinish(jointDispatcher, "0", orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
        }
    }
}
