/*
 * Binder stub handed to the remote service so the service can send messages back into this client;
 * each incoming message and its reply callback go straight onto the owning connection's dispatcher
 * queue.
 */
package c.f.c.b.b.connection;

import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;

public final class ConnectionStub extends ICaller.CallerStub {
    @NotNull
    private final GameConnection clientConnection;

    public ConnectionStub(@NotNull GameConnection clientConnection) {
        super();
        this.clientConnection = clientConnection;
    }

    @Override
    public void send(@NotNull Message2 message, @NotNull ICallback callback) throws RemoteException {
        this.clientConnection.getMessenger().enqueue(message, callback);
    }
}
