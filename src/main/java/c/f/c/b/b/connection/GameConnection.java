/*
 * Manages the client side of a two-way link with a remote game service, on top of BaseConnection's
 * state handling. doConnect binds through CoreServiceConnection. Once a binder arrives, it is
 * wrapped as ICaller and stored as the client. A server_connect message is then sent, carrying the
 * SDK header and this client's own ConnectionStub. Only the service's success reply calls
 * onConnected. Bind refusal, null binding, disconnect and binder death unbind and fail all pending
 * tasks, while a bind timeout or an error reply only fails them.
 */
package c.f.c.b.b.connection;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.BaseConnection;
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.activity.AppContextHolder;
import app.dispatch.ClientDispatcher;
import sdk.helper.GcmCipher;
import sdk.helper.MultiWindowChecker;
import sdk.helper.SdkConfig;

public class GameConnection extends BaseConnection {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Replaced on each connect attempt; disconnectService unbinds whichever instance is current.
     */
    @Nullable
    private CoreServiceConnection serviceBinder;
    @NotNull
    private final String tag2 = "CConnection";
    /**
     * Dispatcher that queues the messages the service sends through the stub.
     */
    @NotNull
    private final ClientDispatcher messenger = new ClientDispatcher(this);
    /**
     * Binder passed to the service in server_connect so it can call back into this client.
     */
    @NotNull
    private final ConnectionStub stub = new ConnectionStub(this);
    /**
     * Kept as one field so the identical instance is given to both linkToDeath and unlinkToDeath,
     * as unlinking requires.
     */
    @NotNull
    private final IBinder.DeathRecipient deathRecipient = () -> handleServiceDeath();

    public GameConnection(@NotNull ConnectionCallback connectionCallbacks) {
        super(connectionCallbacks);
    }

    private final void handleServiceDeath() {
        SDKLog.INSTANCE.i(getTag(), "service is dead");
        failWithCode(ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED, "service is dead");
    }

    /**
     * Order matters: unlinkDeathRecipient reads getClient(), so it must run before
     * setClient(null), or the recipient would stay linked.
     */
    protected void disconnectService() {
        CoreServiceConnection coreServiceConnection = this.serviceBinder;
        if (coreServiceConnection != null) {
            coreServiceConnection.unbind();
        }
        getState().setDisconnected();
        unlinkDeathRecipient();
        setClient(null);
    }

    protected void connectService() {
        // A call made while canLaunchConnect returns false does nothing, which leaves an attempt
        // already in progress untouched.
        if (getState().canLaunchConnect()) {
            getState().setConnecting();
            CoreServiceConnection coreServiceConnection = new CoreServiceConnection(AppContextHolder.Companion.getAppContext(), "com.hihonor.id", "com.hihonor.gamecenter.gamesdk.core.service.GameService");
            this.serviceBinder = coreServiceConnection;
            coreServiceConnection.bind(new CoreServiceConnection.BindCallback() {

                @Override
                public void onConnected(@Nullable ComponentName componentName, @Nullable IBinder iBinder) {
                    ICaller asInterface = ICaller.CallerStub.asInterface(iBinder);
                    // A null interface is treated as a bind failure, which also unbinds.
                    if (asInterface == null) {
                        SDKLog.INSTANCE.e(GameConnection.this.getTag(), "failed to get service as interface");
                        GameConnection.this.failBind("failed to get service as interface");
                        return;
                    }
                    SDKLog.INSTANCE.i(GameConnection.this.getTag(), "server connected");
                    // The link is not complete here; onConnected is only reached from the success
                    // branch of the server_connect reply.
                    GameConnection.this.getState().setWaitingTwoWay();
                    GameConnection.this.setClient(asInterface);
                    GameConnection.this.sendServerConnectRequest();
                    // Linking happens after setClient because linkDeathRecipient obtains the
                    // binder through getClient().
                    GameConnection.this.linkDeathRecipient();
                }

                @Override
                public void onDisconnected(@Nullable ComponentName componentName) {
                    GameConnection.this.failWithCode(ApiException.SERVICE_ERROR_SERVICE_DEAD_DISCONNECTED, "The service is disconnected.");
                }

                @Override
                public void onFailure(@NotNull ApiException apiException) {
                    // A timeout keeps the binding, with no disconnectService, and marks the state
                    // as timed out before failing pending tasks; every other error code unbinds
                    // through failBind.
                    if (apiException.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_TIME_OUT) {
                        GameConnection.this.getState().setConnectedTimeout();
                        GameConnection.this.failAll(apiException);
                        return;
                    }
                    GameConnection.this.failBind("bind failed");
                }

                @Override
                public void onNullBinding2(@Nullable ComponentName componentName) {
                    GameConnection.this.failBind("null binding");
                }
            });
        }
    }

    // Sends the SDK header to the service together with a binder for calls back into this client
    private final void sendServerConnectRequest() {
        String str;
        // A missing account id is sent as an empty string rather than null.
        String accountId = SdkConfig.INSTANCE.getAccountId();
        if (accountId == null) {
            str = "";
        } else {
            str = accountId;
        }
        // The open id and union token are decrypted from SdkConfig just before being placed in the
        // header; the other config values are copied as they are.
        Bundle bundle = MessageUtil.INSTANCE.createSDKHeaderBundle(AppContextHolder.Companion.getAppContext(), GcmCipher.INSTANCE.decrypt(SdkConfig.INSTANCE.getOpenId()), GcmCipher.INSTANCE.decrypt(SdkConfig.INSTANCE.getUnionToken()), "2.0.16.302", "20016302", SdkConfig.INSTANCE.getDebugMode(), SdkConfig.INSTANCE.getTipsEnabled(), SdkConfig.INSTANCE.getAutoLogin(), SdkConfig.INSTANCE.getReportEnabled(), SdkConfig.INSTANCE.getVerified(), SdkConfig.INSTANCE.getGameId(), SdkConfig.INSTANCE.getServerUrl(), str, MultiWindowChecker.INSTANCE.getMultiWindowState(), true);
        Bundle bundle2 = new Bundle();
        // The stub travels as a binder in the message body under msg_body_data, which gives the
        // service its channel back into messenger.
        bundle2.putBinder("msg_body_data", this.stub);
        Message2 message2 = new Message2("server_connect", bundle, bundle2);
        // The first lambda handles an error reply by failing all pending tasks without unbinding;
        // the second completes the link through onConnected.
        execute(new ApiTask<>(message2, it -> {
            SDKLog.INSTANCE.i(getTag(), it.getMessage());
            failAll(it);
            return Unit.INSTANCE;
        }, null, it -> {
            SDKLog.INSTANCE.i(getTag(), "both connected," + it);
            onConnected();
            return Unit.INSTANCE;
        }, 4, null));
    }

    private final void linkDeathRecipient() {
        try {
            IInterface client = getClient();
            IBinder binder;
            if (client != null && (binder = client.asBinder()) != null) {
                // Throwables, such as a RemoteException when the service has already died, are
                // logged rather than propagated.
                binder.linkToDeath(this.deathRecipient, 0);
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.i(getTag(), th.toString());
        }
    }

    private final void unlinkDeathRecipient() {
        try {
            IInterface client = getClient();
            IBinder binder;
            if (client != null && (binder = client.asBinder()) != null) {
                // unlinkToDeath throws when the recipient was never linked, so catching here lets
                // disconnect finish even if no link was made.
                binder.unlinkToDeath(this.deathRecipient, 0);
            }
        } catch (Throwable th) {
            SDKLog.INSTANCE.i(getTag(), th.toString());
        }
    }

    private final void failAll(ApiException apiException) {
        SDKLog.INSTANCE.i(getTag(), "notifyFailed result: " + apiException);
        failPending(apiException);
    }

    @NotNull
    public final ClientDispatcher getMessenger() {
        return this.messenger;
    }

    @Override
    @NotNull
    protected String getTag() {
        return this.tag2;
    }

    /**
     * Reports SERVICE_ERROR_SERVICE_DISCONNECTED, not the bind timeout code, and unbinds before
     * failing pending tasks.
     */
    public void onServiceTimeout() {
        failWithCode(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, "service timeout");
    }

    /**
     * Unbinding first means the state is already disconnected by the time pending tasks are
     * failed.
     */
    private final void failWithCode(int i2, String str) {
        disconnectService();
        failAll(ApiException.Companion.generateApiException(i2, str));
    }

    private final void failBind(String str) {
        disconnectService();
        failAll(ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_BIND_SERVICE, str));
    }

    @Override
    public void doDisconnect() {
        disconnectService();
    }

    @Override
    public void doConnect() {
        connectService();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
