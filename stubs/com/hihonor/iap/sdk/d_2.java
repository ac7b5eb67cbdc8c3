/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

/**
 * Pay client: a pay flow ends unpaid unless a test has set {@link #paid}. A paid flow's order keeps its
 * amount (the request's price, 0 when the request names none), as the payment server keeps its orders for the
 * game backend ({@link #amountPaid}).
 */
public final class d_2 {
    public static final int NOT_PAID = -2;
    /** Set only by a test's own call. */
    public static boolean paid;
    private static final java.util.Map<String, Long> ORDERS = new java.util.concurrent.ConcurrentHashMap<>();

    public d_2(Context context) {
    }

    public static Bundle c(Context context) {
        Bundle header = new Bundle();
        header.putString("packageName", context.getPackageName());
        header.putString("appId", Iap.sAppId);
        return header;
    }

    public static Bundle d(Object request) {
        Bundle body = new Bundle();
        body.putString("request", new Gson().toJson(request));
        return body;
    }

    /**
     * The activity, source and request are ignored here, and no pay screen opens as one does in
     * the SDK's pay flow.
     */
    public void launchPayFlow(Activity activity, String source, ProductOrderIntentReq req,
            IapClient.QuickPayCallback callback) {
        pay(0, callback);
    }

    public void launchPayFlow(Activity activity, String source, ProductOrderIntentWithPriceReq req,
            IapClient.QuickPayCallback callback) {
        pay(req == null ? 0 : req.getPrice(), callback);
    }

    /** The amount paid for a paid order (null for an order not paid here). */
    public static Long amountPaid(String orderId) {
        return orderId == null ? null : ORDERS.get(orderId);
    }

    private void pay(long price, IapClient.QuickPayCallback callback) {
        if (!paid) {
            callback.onFail(new ApiException(NOT_PAID, "not paid"));
            return;
        }
        String orderId = String.valueOf(System.nanoTime());
        ORDERS.put(orderId, price);
        callback.onSuccess(new PurchaseResultInfo(orderId), new PurchaseProductInfo(orderId, System.currentTimeMillis(), price));
    }
}
