/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.ipc;

import android.content.Context;

import com.hihonor.iap.framework.aidl.IapInvoke;

public interface AIDLConnectionClient {
    void connect();

    void disconnect();

    boolean isConnected();

    boolean isConnecting();

    IapInvoke getInvoke();

    Context getContext();

    interface ConnectionListener {
        void onConnected();

        void onConnectFailed(int code, String msg);
    }
}
