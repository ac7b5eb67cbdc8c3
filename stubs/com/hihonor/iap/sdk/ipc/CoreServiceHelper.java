/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.ipc;

import android.content.Context;

import com.hihonor.iap.sdk.f_2;
import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;
import com.hihonor.iap.sdk.ipc.connection.AidlConnection;
import com.hihonor.iap.sdk.utils.ConfigUtil;

public final class CoreServiceHelper {
    /** 0 when the purchase service to bind is installed; 80101 without a context. */
    public static int checkCoreAvailable(Context context) {
        if (context == null) {
            return 80101;
        }
        return ConfigUtil.hasCore(context, AidlConnection.resolvePackageName(context)) ? 0 : f_2.NO_PURCHASE_SERVICE;
    }

    public static RemoteServiceBean buildServiceBean(Context context) {
        return new RemoteServiceBean(AidlConnection.resolvePackageName(context), AidlConnection.getServiceClassName());
    }
}
