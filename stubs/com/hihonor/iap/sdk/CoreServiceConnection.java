/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;

/** Binds the purchase service through the SDK's own service binder (explicit component, 5 s timeout). */
public final class CoreServiceConnection {
    private final c.f.c.b.b.connection.CoreServiceConnection connection;

    public CoreServiceConnection(Context context, RemoteServiceBean bean) {
        connection = new c.f.c.b.b.connection.CoreServiceConnection(context, bean.packageName, bean.serviceName);
    }

    public void bind(Callback callback) {
        connection.bind(new c.f.c.b.b.connection.CoreServiceConnection.BindCallback() {
            public void onConnected(ComponentName name, IBinder binder) {
                callback.onConnected(name, binder);
            }

            public void onDisconnected(ComponentName name) {
                callback.onDisconnected(name);
            }

            public void onFailure(ApiException e) {
                callback.onFailed(e.getErrorCode(), e.getMessage());
            }

            public void onNullBinding2(ComponentName name) {
                callback.onConnected(name, null);
            }
        });
    }

    public void unbind() {
        connection.unbind();
    }

    public interface Callback {
        void onFailed(int errCode, String errMsg);

        void onBinding(ComponentName name);

        void onDisconnected(ComponentName componentName);

        void onConnected(ComponentName componentName, IBinder service);
    }
}
