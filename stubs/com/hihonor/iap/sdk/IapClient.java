/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.bean.PurchaseProductInfo;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

public interface IapClient {
    interface QuickPayCallback {
        void onSuccess(PurchaseResultInfo resultInfo, PurchaseProductInfo productInfo);

        void onFail(ApiException exception);
    }
}
