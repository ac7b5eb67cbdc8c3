/*
 * Gates the chain on connectivity. When the network is up, process proceeds immediately; otherwise
 * it registers a NetworkChangeReceiver holding next and shows a dialog on the main thread. The
 * first broadcast reporting an available network sets networkAvailable, hides the dialog,
 * unregisters the receiver and proceeds, while the notified flag stops later broadcasts from
 * proceeding twice. If the user dismisses the dialog instead, NetworkDialogListener reads
 * networkAvailable through the static accessors to decide whether to fail.
 */
package login.intercept;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.NetworkState;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 网络拦截器，处理网络状态检查和网络连接
 * 当检测到无网络时，弹出网络设置提示框
 */
public final class NetworkIntercept extends Intercept {
    @NotNull
    private static final Companion companion = new Companion();

    @NotNull
    private final Session session3;
    /**
     * Reset to false in process and set true only by NetworkChangeReceiver; NetworkDialogListener
     * reads it on dismissal.
     */
    private boolean networkAvailable;
    /**
     * Guards checkNetwork so next.proceed() runs at most once per unavailable-network pass;
     * process resets it.
     */
    private boolean notified;
    @Nullable
    private NetworkChangeReceiver receiver;

    /**
     * Holds the chain link captured in process. Broadcasts that arrive while the network is still
     * unavailable are ignored.
     */
    public final class NetworkChangeReceiver extends BroadcastReceiver {
        @Nullable
        private final Intercept.Next callback;

        public NetworkChangeReceiver(@Nullable Intercept.Next callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(@Nullable Context context, @Nullable Intent intent) {
            NetworkState networkState = NetworkState.INSTANCE;
            if (networkState.isAvailable()) {
                SDKLog.INSTANCE.i("sdkInit", "NIntercept receive network available");
                networkAvailable = true;
                checkNetwork(callback);
            }
        }
    }

    public NetworkIntercept(@NotNull Session sessionManager) {
        super(sessionManager);
        session3 = sessionManager;
    }

    /**
     * These static accessors let NetworkDialogListener reach private state.
     */
    public static final void openSettingsOf(NetworkIntercept intercept) {
        intercept.openSettings();
    }

    @Nullable
    public static final NetworkChangeReceiver getReceiver(NetworkIntercept intercept) {
        return intercept.receiver;
    }

    public static final Session getSession(NetworkIntercept intercept) {
        return intercept.session3;
    }

    public static final boolean isNetworkAvailable(NetworkIntercept intercept) {
        return intercept.networkAvailable;
    }

    /**
     * If no activity handles the settings intent, the exception is caught and nothing else
     * happens.
     */
    private final void openSettings() {
        Intent intent = new Intent("android.settings.SETTINGS");
        intent.addFlags(268435456);
        try {
            session3.getServiceBridge().startActivity(intent);
        } catch (ActivityNotFoundException e2) {
        }
    }

    private final void checkNetwork(Intercept.Next next) {
        if (notified) {
            SDKLog.INSTANCE.i("sdkInit", "NIntercept available notified");
            return;
        }
        notified = true;
        // Dialog dismissal is posted to the main thread, while unregistering and next.proceed()
        // run directly on the current thread.
        AsyncExecutor.runOnMain(() -> refreshState(this));
        session3.unregisterNetStateReceiver();
        if (next != null) {
            next.proceed();
        }
    }

    private static final void refreshState(NetworkIntercept interceptInstance) {
        interceptInstance.session3.getScheduler().dismissLoginFailedDialog();
    }

    private static final void registerNetworkListener(NetworkIntercept interceptInstance) {
        interceptInstance.session3.getScheduler().showLoginFailedDialog(new NetworkDialogListener(interceptInstance));
    }

    private static final class Companion {
        private Companion() {
        }
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "NIntercept cancel");
        session3.setCancelled(true);
        session3.getScheduler().dismissLoginFailedDialog();
        session3.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        SDKLog sDKLog = SDKLog.INSTANCE;
        NetworkState networkState = NetworkState.INSTANCE;
        sDKLog.i("sdkInit", "NIntercept intercept -> " + networkState.isAvailable());
        if (!networkState.isAvailable()) {
            // Flags are reset on each unavailable pass so the new receiver can proceed once; the
            // dialog is posted to the main thread after registration.
            notified = false;
            networkAvailable = false;
            receiver = new NetworkChangeReceiver(next);
            session3.registerNetStateReceiver(receiver);
            AsyncExecutor.runOnMain(() -> registerNetworkListener(this));
            return;
        }
        if (next != null) {
            next.proceed();
        }
    }
}
