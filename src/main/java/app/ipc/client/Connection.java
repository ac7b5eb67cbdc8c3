/*
 * Tracks one link to a client process. It keeps the client's ICaller, watches that binder for
 * death and reports disconnects through a ServerConnectionCallback. Connecting only marks the
 * state connected and releases queued tasks through the base class. Disconnecting sends a
 * client_disconnect core message with a flag, true from flushWaiting and false from doDisconnect.
 * On success the callback gets onDisconnected and then the link is reset locally; on failure or
 * cancellation it gets only onError. A binder death marks the state disconnected without calling
 * back.
 */
package app.ipc.client;

import android.os.IBinder;
import android.os.IInterface;

import app.activity.AppContextHolder;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.BaseConnection;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DisconnectBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class Connection extends BaseConnection {
    @NotNull
    public static final Companion companion = new Companion(null);
    @NotNull
    private final ServerConnectionCallback callback;
    @NotNull
    private final String tag;
    @NotNull
    private final IBinder.DeathRecipient deathRecipient;

    /**
     * setClient must run before linkDeathRecipient; otherwise the binder lookup finds no client
     * and nothing is linked.
     */
    public Connection(@NotNull ServerConnectionCallback serverConnectionCallback, @NotNull ICaller caller) {
        super(serverConnectionCallback);
        Intrinsics.checkNotNullParameter(serverConnectionCallback, "serverConnectionCallback");
        Intrinsics.checkNotNullParameter(caller, "caller");
        this.callback = serverConnectionCallback;
        this.tag = "FSConnection";
        // The recipient is kept in a field so that unlinkToDeath can be given the same instance
        // that was linked.
        this.deathRecipient = () -> onBinderDied(this);
        setClient(caller);
        linkDeathRecipient();
    }

    /**
     * If there is no client or binder, unlinking is skipped without error.
     */
    private final void unlinkDeathRecipient() {
        IInterface client = getClient();
        IBinder asBinder = client != null ? client.asBinder() : null;
        if (asBinder != null) {
            asBinder.unlinkToDeath(this.deathRecipient, 0);
        }
    }

    /**
     * This is reached only through resetConnection, after the client has acknowledged the
     * disconnect.
     */
    private final void disconnectLocally() {
        unlinkDeathRecipient();
        getState().setDisconnected();
    }

    /**
     * Gives the callback classes declared in notifyDisconnect a static way to reach the stored
     * callback.
     */
    public static final ServerConnectionCallback getServerCallback(Connection connection) {
        return connection.callback;
    }

    /**
     * The flag is the only content of the DisconnectBean sent to the client.
     */
    private final void notifyDisconnect(boolean z) {
        final class FailureCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                invoke((ApiException) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull ApiException it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SDKLog.INSTANCE.d(Connection.this.getTag(), Intrinsics.stringPlus("notify disconnect failed:", it));
                Connection.getServerCallback(Connection.this).onError(it);
            }

            FailureCallback() {
                super(1);
            }
        }
        final class CanceledCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                onCanceled();
                return Unit.INSTANCE;
            }

            public final void onCanceled() {
                SDKLog.INSTANCE.d(Connection.this.getTag(), "notify disconnect canceled");
                // A cancellation is reported as an internal-error ApiException with message
                // "canceled", so the callback sees it as any other error.
                Connection.getServerCallback(Connection.this).onError(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR, "canceled"));
            }

            CanceledCallback() {
                super(0);
            }
        }
        final class SuccessCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                invoke((MessageStringBean) value);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull MessageStringBean it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SDKLog.INSTANCE.d(Connection.this.getTag(), "notify disconnect success");
                // The callback is told before the local reset, so at that point the state has not
                // yet been marked disconnected.
                Connection.getServerCallback(Connection.this).onDisconnected();
                Connection.resetConnection(Connection.this);
            }

            SuccessCallback() {
                super(1);
            }
        }
        // The core message is built with the app context from AppContextHolder. It goes to the
        // base class's execute together with the three outcome handlers, and ApiTask decides which
        // one runs.
        execute(new ApiTask<>(MessageUtil.INSTANCE.createCoreMessage(AppContextHolder.Companion.getAppContext(), "client_disconnect", new DisconnectBean(z)), new FailureCallback(), new CanceledCallback(), new SuccessCallback()));
    }

    /**
     * Only the state changes here; neither onDisconnected nor onError is called.
     */
    private static final void onBinderDied(Connection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        SDKLog.INSTANCE.i(connection.getTag(), "client binder is dead");
        connection.getState().setDisconnected();
    }

    // Marks the connection as lost when the death recipient cannot be linked.
    private final void linkDeathRecipient() {
        Throwable error = null;
        try {
            IInterface client = getClient();
            IBinder asBinder = client == null ? null : client.asBinder();
            // A missing client or binder is not a failure, so the state is left as is.
            if (asBinder != null) {
                asBinder.linkToDeath(this.deathRecipient, 0);
            }
        } catch (Throwable th) {
            error = th;
        }
        if (error != null) {
            SDKLog.INSTANCE.i(getTag(), error.toString());
            getState().setDisconnected();
        }
    }

    @Override
    @NotNull
    protected String getTag() {
        return this.tag;
    }

    /**
     * This override takes the place of the base flush, so calling flushWaiting on this object
     * sends a disconnect with flag true instead of releasing queued tasks.
     */
    public void flushWaiting() {
        notifyDisconnect(true);
    }

    @Override
    public void doDisconnect() {
        notifyDisconnect(false);
    }

    /**
     * The client's binder came with the connect message, so the link is up at once and the waiting
     * tasks go out (the base class's flush: this class's own flushWaiting tells the client goodbye).
     */
    @Override
    public void doConnect() {
        SDKLog.INSTANCE.d(getTag(), "do connect");
        getState().setConnected();
        super.flushWaiting();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * SuccessCallback uses this static entry to reach the private local reset.
     */
    public static final void resetConnection(Connection connection) {
        connection.disconnectLocally();
    }
}
