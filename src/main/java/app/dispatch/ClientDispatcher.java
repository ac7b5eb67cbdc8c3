/*
 * Builds the interceptor chain for a dispatcher tied to one game connection, and gives the tag the
 * base Dispatcher logs under. Each call to createInterceptors returns a new list with a
 * DisconnectInterceptor for that connection, followed by a RequestRouter.
 */
package app.dispatch;

import c.f.c.b.b.connection.GameConnection;
import app.handler.intercept.DisconnectInterceptor;
import app.handler.intercept.RequestRouter;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ClientDispatcher extends Dispatcher {
    @NotNull
    private final GameConnection clientConnection;

    @NotNull
    private final String dispatcherName = "CDispatcher";

    public ClientDispatcher(@NotNull GameConnection gameConnection) {
        Intrinsics.checkNotNullParameter(gameConnection, "clientConnection");
        this.clientConnection = gameConnection;
    }

    @Override // com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher
    @NotNull
    protected String getLogTag() {
        return this.dispatcherName;
    }

    /**
     * The list keeps insertion order, so the base class receives the DisconnectInterceptor ahead
     * of the RequestRouter.
     */
    @Override // com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher
    @NotNull
    public List<Interceptor> createInterceptors() {
        List<Interceptor> list = new ArrayList<>();
        list.add(new DisconnectInterceptor(this.clientConnection));
        list.add(new RequestRouter());
        return list;
    }
}
