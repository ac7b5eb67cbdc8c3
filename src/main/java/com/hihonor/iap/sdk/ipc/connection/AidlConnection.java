/*
 * Manages one binding to a remote purchase service and exposes its AIDL interface once connected.
 * connect checks that the service is available, moves the shared atomic state to connecting and
 * binds through CoreServiceConnection. The binding callback then sets the state and either stores
 * the interface and calls the listener's onConnected or reports a code through onConnectFailed.
 * disconnect unbinds only when connected and otherwise marks a pending bind as disconnecting.
 * resolvePackageName picks the package that hosts the service and keeps its choice in a static
 * field shared by all instances.
 */
package com.hihonor.iap.sdk.ipc.connection;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.hihonor.iap.framework.aidl.IapInvoke;
import com.hihonor.iap.framework.utils.DeviceUtilForIapSdk;
import com.hihonor.iap.framework.utils.logger.LogUtils;
import com.hihonor.iap.sdk.CoreServiceConnection;
import com.hihonor.iap.sdk.ipc.AIDLConnectionClient;
import com.hihonor.iap.sdk.ipc.CoreServiceHelper;
import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;
import com.hihonor.iap.sdk.utils.ConfigUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * AIDLConnection
 *
 */
public class AidlConnection implements AIDLConnectionClient {
    /**
     * Shared across instances and set only when one of the two existence checks succeeds, so the
     * fallback answer is worked out again on every call.
     */
    private static String cachedPackageName;
    // starts in the idle state
    private final AtomicInteger state = new AtomicInteger(1);
    /**
     * Codes held in state: idle and retry let a new bind start, while connected, connecting and
     * disconnecting block it.
     */
    private final int stateIdle = 1;
    private final int stateRetry = 2;
    private final int stateConnected = 3;
    private final int stateDisconnecting = 4;
    private final int stateConnecting = 5;
    private final Context context;
    private final ConnectionListener listener;
    /**
     * Volatile because the binding callback writes it and other threads read it through getInvoke;
     * it is null before the first connection and after a failed conversion.
     */
    private volatile IapInvoke invoke;
    private CoreServiceConnection coreConnection;

    /**
     * constructor
     *
     * @param context       context
     * @param connectionListener connection listener
     */
    public AidlConnection(Context context, ConnectionListener connectionListener) {
        this.context = context;
        this.listener = connectionListener;
    }

    /**
     * get service name to call
     *
     * @return name of service
     */
    @NonNull
    public static String getServiceClassName() {
        return "com.hihonor.iap.core.service.PurchaseService";
    }

    @NonNull
    public static String resolvePackageName(Context context) {
        if (cachedPackageName != null) {
            return cachedPackageName;
        }

        boolean isInsideCoreExist;
        boolean isOutsideCoreExist;
        // This device check decides which existence check runs: the inside-core check when it is
        // true, the outside-core check otherwise.
        boolean isHonorPhone = DeviceUtilForIapSdk.isHonorNewPhone();
        LogUtils.d("AIDLConnection", "isHonorPhone = " + isHonorPhone);

        if (isHonorPhone) {
            isInsideCoreExist = ConfigUtil.isInsideCoreExist(context);

            if (isInsideCoreExist) {
                LogUtils.i("AIDLConnection", "inside core pay");
                cachedPackageName = "com.hihonor.id";
                return cachedPackageName;
            }
        } else {
            isOutsideCoreExist = ConfigUtil.isOutsideCoreExist(context);

            if (isOutsideCoreExist) {
                LogUtils.i("AIDLConnection", "outside core pay");
                // In the outside-core case the calling app's own package is the service host.
                cachedPackageName = context.getPackageName();
                return cachedPackageName;
            }
        }
        LogUtils.i("AIDLConnection", "other pay");
        // Fallback when the chosen check fails; it is not cached, so the checks run again on the
        // next call.
        return "com.hihonor.id";
    }

    protected void unbindCoreService() {
        // Nothing to release if no bind has created a connection yet.
        if (coreConnection != null) {
            coreConnection.unbind();
        }
    }

    private void notifyFailed(int result, String msg) {
        LogUtils.i("AIDLConnection", "notifyFailed result: " + result);
        // With no listener, failures are only logged.
        if (listener != null) {
            listener.onConnectFailed(result, msg);
        }
    }

    private void bindIfNotConnected() {
        int currentState = state.get();
        // Only idle and retry go on, so repeated connect calls while binding or connected do
        // nothing.
        if (currentState == stateConnected || currentState == stateConnecting || currentState == stateDisconnecting) {
            return;
        }
        // 0 means available; 80101 gets its own message, and any other nonzero code is passed on
        // with an empty message.
        int result = CoreServiceHelper.checkCoreAvailable(context);
        if (result == 0) {
            // Set before startBinding so connect calls made while the bind is running are
            // rejected.
            state.set(stateConnecting);
            startBinding();
        } else {
            if (result == 80101) {
                notifyFailed(result, "context is null, bind core service fail.");
            } else {
                notifyFailed(result, "");
            }
        }
    }

    private void startBinding() {
        RemoteServiceBean bean = CoreServiceHelper.buildServiceBean(context);
        // Each bind replaces the stored connection, and unbindCoreService acts only on the latest
        // one.
        coreConnection = new CoreServiceConnection(context, bean);

        coreConnection.bind(new CoreServiceConnection.Callback() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                // 80103 allows a later retry, other errors go back to idle
                state.set(errCode == 80103 ? stateRetry : stateIdle);
                notifyFailed(errCode, errMsg);
            }

            @Override
            public void onBinding(ComponentName name) {
                // The binding-in-progress callback returns to idle and reports 80105 through
                // onConnectFailed, so a later connect can start a new bind.
                state.set(stateIdle);
                notifyFailed(80105, "Service binding...");
            }

            @Override
            public void onDisconnected(ComponentName componentName) {
                state.set(stateIdle);
                notifyFailed(80102, "The service is disconnected.");
            }

            @Override
            public void onConnected(ComponentName componentName, IBinder service) {
                invoke = IapInvoke.Stub.asInterface(service);
                // When the binder cannot be turned into the interface, the binding is released,
                // the state goes back to idle and 80101 is reported.
                if (invoke == null) {
                    LogUtils.e("AIDLConnection",
                            "failed to get service as interface, trying to unbind.");
                    coreConnection.unbind();
                    state.set(stateIdle);
                    notifyFailed(80101, "failed to get service as interface, "
                            + "trying to unbind.");
                } else {
                    state.set(stateConnected);
                    if (listener != null) {
                        listener.onConnected();
                    }
                }
            }
        });
    }

    @Override
    public void connect() {
        bindIfNotConnected();
    }

    @Override
    public void disconnect() {
        int currentState = state.get();
        // A bind that is still running is only marked disconnecting, with no unbind; idle and
        // retry need nothing.
        if (currentState == stateConnected) {
            unbindCoreService();
            state.set(stateIdle);
        } else if (currentState == stateConnecting) {
            state.set(stateDisconnecting);
        }
    }

    @Override
    public boolean isConnected() {
        // A disconnecting state still counts as connected, so callers keep treating the binding as
        // usable while a disconnect is pending.
        return state.get() == stateConnected || state.get() == stateDisconnecting;
    }

    @Override
    public boolean isConnecting() {
        return state.get() == stateConnecting;
    }

    @Override
    public IapInvoke getInvoke() {
        return invoke;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
