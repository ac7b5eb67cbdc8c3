/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.tasks.task;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapMessage;

public final class IAPApiTask<T> {
    public final Context context;
    public final IapMessage message;

    public IAPApiTask(Context context, IapMessage message) {
        this.context = context;
        this.message = message;
    }
}
