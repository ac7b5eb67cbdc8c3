/*
 * Wraps the caller's IAP QuickPayCallback for quickPayWithPrice. Each pay result is first reported
 * to FallbackApiManager through JointDispatcher.reportPayFinish and only then forwarded. The
 * wrapped callback may be null, in which case only the report happens. Its body is the same as
 * PayCallback's.
 */
package com.hihonor.gamecenter.fallback.init;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LegacyPayCallback implements IapClient.QuickPayCallback {

    @Nullable
    final IapClient.QuickPayCallback delegate;

    LegacyPayCallback(@Nullable IapClient.QuickPayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFail(@Nullable ApiException apiException) {
        // The result code is the IAP error code as a string, so 80015 becomes "80015". A null
        // exception gives String.valueOf of a null Integer, which is "null". The order fields are
        // left empty or zero, since a failed payment has none.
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
        // Success is always reported with result code "0". The order id, sandbox flag, price, paid
        // amount, purchase time and purchase info come from the two result objects.
        JointDispatcher.reportPayFinish(jointDispatcher, "0", orderId, isSandbox, price, payMoney, purchaseTime, purchaseProductInfo);
        IapClient.QuickPayCallback quickPayCallback = this.delegate;
        if (quickPayCallback != null) {
            quickPayCallback.onSuccess(purchaseResultInfo, productInfo);
        }
    }
}
