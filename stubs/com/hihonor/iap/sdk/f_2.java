/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

/** Task engine: no purchase service is here, so every query ends in an error naming its action. */
public final class f_2 {
    public static final int NO_PURCHASE_SERVICE = -1;
    private static final f_2 INSTANCE = new f_2();

    public static f_2 b() {
        return INSTANCE;
    }

    public <T> Task<T> c(IAPApiTask<T> task) {
        return new Task<>(null, new ApiException(NO_PURCHASE_SERVICE,
                "no purchase service for " + task.message.action));
    }
}
