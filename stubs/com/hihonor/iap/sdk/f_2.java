/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.ipc.AIDLConnectionClient;
import com.hihonor.iap.sdk.ipc.connection.AidlConnection;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.task.IAPApiTask;

/**
 * Task engine: connects to the purchase service through {@link AidlConnection}; a failed connect ends the query
 * with its code, and as this host speaks no purchase calls, every query ends in an error naming its action.
 */
public final class f_2 {
    public static final int NO_PURCHASE_SERVICE = -1;
    private static final f_2 INSTANCE = new f_2();

    public static f_2 b() {
        return INSTANCE;
    }

    public <T> Task<T> c(IAPApiTask<T> task) {
        int[] code = {NO_PURCHASE_SERVICE};
        new AidlConnection(task.context, new AIDLConnectionClient.ConnectionListener() {
            public void onConnected() {
            }

            public void onConnectFailed(int result, String msg) {
                code[0] = result;
            }
        }).connect();
        return new Task<>(null, new ApiException(code[0],
                "no purchase service for " + task.message.action));
    }
}
