/*
 * Payment callback used by quickPay: it first sends a pay-finish notice through GameSdkDispatcher,
 * then forwards the same event to the game's callback when one was given.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuickPayCallback implements IapClient.QuickPayCallback {
    final IapClient.QuickPayCallback delegate;

    QuickPayCallback(IapClient.QuickPayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFail(@Nullable ApiException apiException) {
        // A failure reports the exception's error code as text with empty order fields, sandbox
        // false and time 0. A null exception makes String.valueOf yield the text "null".
        GameSdkDispatcher.reportPayFinish(GameSdkDispatcher.INSTANCE,
                String.valueOf(apiException != null ? apiException.errorCode
                        : null), "", Boolean.FALSE, "", "", 0, "");
        if (delegate != null) {
            delegate.onFail(apiException);
        }
    }

    @Override
    public void onSuccess(@NotNull PurchaseResultInfo purchaseResultInfo,
            @NotNull PurchaseProductInfo productInfo) {

        // A success reports code "0" with the order id, sandbox flag, prices, purchase time and
        // purchase product info.
        GameSdkDispatcher.reportPayFinish(GameSdkDispatcher.INSTANCE, String.valueOf(0),
                productInfo.getOrderId(), productInfo.isSandbox(),
                productInfo.getPrice(), productInfo.getPayMoney(),
                productInfo.getPurchaseTime(), purchaseResultInfo.getPurchaseProductInfo());
        if (delegate != null) {
            delegate.onSuccess(purchaseResultInfo, productInfo);
        }
    }

}
