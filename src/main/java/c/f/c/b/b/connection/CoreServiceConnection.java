/*
 * Binds to one service named by package and class, and reports the outcome to the single
 * BindCallback registered through bind. A successful bindService call arms a 5-second timeout on
 * the main looper. onServiceConnected and onNullBinding cancel that timeout. A timeout, a refused
 * bind or a thrown exception each reach onFailure with an ApiException code. The static LOCK is
 * shared by every instance and serialises the bind step and timeout cancellation.
 * onServiceDisconnected clears both the callback and the handler, so this instance forwards
 * nothing afterwards until bind is called again.
 */
package c.f.c.b.b.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sdk.helper.ApkInstaller;

public final class CoreServiceConnection implements ServiceConnection {

    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final Object LOCK = new Object();
    @NotNull
    private final Context context;
    /**
     * Set by bind and cleared in onServiceDisconnected; every notification is silently skipped
     * while it is null.
     */
    @Nullable
    private BindCallback callback;
    /**
     * Created lazily on the main looper by startTimeout; reset to null by cancelTimeout and
     * onServiceDisconnected, so the next bind builds a fresh handler.
     */
    @Nullable
    private Handler handler;
    @NotNull
    private final String packageName;
    @NotNull
    private final String serviceName;

    public CoreServiceConnection(@NotNull Context mContext, @NotNull String packageName, @NotNull String serviceName) {
        this.context = mContext;
        this.packageName = packageName;
        this.serviceName = serviceName;
    }

    private final void notifyFailure(ApiException apiException) {
        BindCallback bindCallback = this.callback;
        if (bindCallback != null) {
            bindCallback.onFailure(apiException);
        }
    }

    /**
     * Handler.Callback body. It returns false for any message other than 1001, so the Handler
     * falls through to its own handling, and returns true after reporting
     * SERVICE_ERROR_SERVICE_TIME_OUT.
     */
    private static final boolean handleBindTimeout(CoreServiceConnection coreServiceConnection, Message message) {
        if (message == null || message.what != 1001) {
            return false;
        }
        SDKLog.INSTANCE.e("Service", "bind core service time out");
        coreServiceConnection.notifyFailure(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_SERVICE_TIME_OUT, "bind core service Exception: " + "bind core service time out"));
        return true;
    }

    /**
     * Builds an explicit intent by component; the package is additionally applied through
     * ApkInstaller.setPackageSafely.
     */
    private final Intent createBindIntent() {
        Intent intent = new Intent();
        SDKLog.INSTANCE.d("Service", "service:" + this.packageName + ' ' + this.serviceName);
        intent.setComponent(new ComponentName(this.packageName, this.serviceName));
        ApkInstaller.INSTANCE.setPackageSafely(intent, this.packageName);
        return intent;
    }

    private final void bindCoreService() {
        Intent createBindIntent = createBindIntent();
        synchronized (LOCK) {
            SDKLog.INSTANCE.i("Service", "startService");
            // Flag 1 is Context.BIND_AUTO_CREATE, so the system starts the service if needed. A
            // false return means no connection callback will follow, which is why failure is
            // reported immediately.
            boolean bindService = this.context.bindService(createBindIntent, this, 1);
            SDKLog.INSTANCE.i("Service", "bindServiceStatus = " + bindService);
            if (bindService) {
                startTimeout();
            } else {
                SDKLog.INSTANCE.e("Service", "bindServiceStatus fail");
                notifyFailure(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, "bind core service Exception: " + "bindServiceStatus fail"));
            }
        }
    }

    // Fails the bind if the service has not connected within 5 seconds
    private final void startTimeout() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Drops any pending timeout from an earlier bind, so only one 5-second countdown runs
            // per instance.
            handler2.removeMessages(1001);
        } else {
            CoreServiceConnection coreServiceConnection = this;
            // Posting on the main looper makes the timeout fire on the UI thread, whichever thread
            // called bind.
            this.handler = new Handler(Looper.getMainLooper(), message -> handleBindTimeout(coreServiceConnection, message));
        }
        Handler handler3 = this.handler;
        handler3.sendEmptyMessageDelayed(1001, 5000);
    }

    /**
     * Runs as soon as the service answers, so a connection arriving at 4.9 s does not also produce
     * a timeout failure at 5 s.
     */
    private final void cancelTimeout() {
        synchronized (LOCK) {
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.removeMessages(1001);
                this.handler = null;
            }
        }
    }

    /**
     * Exceptions from unbindService, such as unbinding a connection that was never registered, are
     * logged and swallowed, so callers can unbind unconditionally.
     */
    public final void unbind() {
        try {
            SDKLog.INSTANCE.i("Service", "unbind service from " + this);
            this.context.unbindService(this);
        } catch (Exception e2) {
            SDKLog.INSTANCE.e("Service", "unbind service exception:" + e2.getMessage());
        }
    }

    /**
     * The callback is stored before binding so that a refused bind inside bindCoreService, or an
     * exception it throws, still reaches onFailure.
     */
    public final void bind(@NotNull BindCallback bindCallback) {
        this.callback = bindCallback;
        try {
            bindCoreService();
        } catch (Exception e2) {
            SDKLog.INSTANCE.e("Service", "bind core service Exception: " + e2.getMessage());
            notifyFailure(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, "bind core service Exception: " + e2.getMessage()));
        }
    }

    @Override // android.content.ServiceConnection
    public void onNullBinding(@NotNull ComponentName componentName) {
        SDKLog.INSTANCE.e("Service", "enter onNullBinding, than unBind.");
        cancelTimeout();
        BindCallback bindCallback = this.callback;
        if (bindCallback != null) {
            bindCallback.onNullBinding2(componentName);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(@NotNull ComponentName componentName, @NotNull IBinder iBinder) {
        SDKLog.INSTANCE.i("Service", "enter onServiceConnected.");
        cancelTimeout();
        BindCallback bindCallback = this.callback;
        if (bindCallback != null) {
            bindCallback.onConnected(componentName, iBinder);
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(@NotNull ComponentName componentName) {
        SDKLog.INSTANCE.i("Service", "enter onServiceDisconnected.");
        BindCallback bindCallback = this.callback;
        if (bindCallback != null) {
            bindCallback.onDisconnected(componentName);
        }
        // With the callback cleared, a later reconnect delivered by the system is not forwarded
        // until bind is called again.
        this.handler = null;
        this.callback = null;
    }

    /**
     * Receiver of bind outcomes; componentName and iBinder are passed on exactly as the system
     * delivered them.
     */
    public interface BindCallback {
        void onConnected(@Nullable ComponentName componentName, @Nullable IBinder iBinder);

        void onDisconnected(@Nullable ComponentName componentName);

        void onFailure(@NotNull ApiException apiException);

        void onNullBinding2(@Nullable ComponentName componentName);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
