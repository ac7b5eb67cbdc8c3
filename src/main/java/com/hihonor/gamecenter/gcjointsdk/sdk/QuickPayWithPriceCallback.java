/*
 * Payment callback used by quickPayWithPrice, with the same behavior as QuickPayCallback. It sends
 * a pay-finish notice through GameSdkDispatcher first, then forwards the event to the game's
 * callback when that callback is non-null.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.IapClient;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class QuickPayWithPriceCallback implements IapClient.QuickPayCallback {
    final IapClient.QuickPayCallback delegate;

    QuickPayWithPriceCallback(IapClient.QuickPayCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFail(@Nullable ApiException apiException) {
        // The failure notice carries only the error code as text; the other fields are empty,
        // false or 0. A null exception produces the code text "null".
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

        // A success notice uses code "0" and copies the order and price details from productInfo
        // before the delegate runs.
        GameSdkDispatcher.reportPayFinish(GameSdkDispatcher.INSTANCE, String.valueOf(0),
                productInfo.getOrderId(), productInfo.isSandbox(),
                productInfo.getPrice(), productInfo.getPayMoney(),
                productInfo.getPurchaseTime(), purchaseResultInfo.getPurchaseProductInfo());
        if (delegate != null) {
            delegate.onSuccess(purchaseResultInfo, productInfo);
        }
    }

}
