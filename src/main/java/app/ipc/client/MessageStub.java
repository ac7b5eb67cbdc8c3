/*
 * Receives incoming binder calls. Each Message2 and its ICallback are checked for null and then
 * handed to the shared FsDefaultDispatcher.
 */
package app.ipc.client;

import android.os.RemoteException;

import c.f.c.a.a.dispatch.FsDefaultDispatcher;

import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MessageStub extends ICaller.CallerStub {
    @Override
    public void send(@NotNull Message2 message, @NotNull ICallback callBack) throws RemoteException {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // The dispatcher is reached through its companion's getInstance, so every stub queues onto
        // the same instance.
        FsDefaultDispatcher.Companion.getInstance().enqueue(message, callBack);
    }
}
