/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.hihonor.iap.sdk.ipc.connection.AidlConnection;

/** Whether a billing core (the purchase service) is installed in the account app or in this app. */
public final class ConfigUtil {
    public static boolean isInsideCoreExist(Context context) {
        return hasCore(context, "com.hihonor.id");
    }

    public static boolean isOutsideCoreExist(Context context) {
        return hasCore(context, context.getPackageName());
    }

    public static boolean hasCore(Context context, String packageName) {
        Intent intent = new Intent().setClassName(packageName, AidlConnection.getServiceClassName());
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}
