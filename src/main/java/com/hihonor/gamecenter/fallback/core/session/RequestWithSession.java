/*
 * Request subtype that also carries the session it was created for. The message, the callback, the
 * caller's uid and pid, and the dispatcher all go unchanged to the base Request constructor. Code
 * that handles the request can reach per-caller state through getSession without looking up the
 * session again.
 */
package com.hihonor.gamecenter.fallback.core.session;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.jetbrains.annotations.NotNull;

@Keep
public final class RequestWithSession extends Request {

    @NotNull
    private final Session session;

    public RequestWithSession(@NotNull Session session, @NotNull Message2 message,
                              @NotNull ICallback iCallback, int callingUid,
                              int callingPid,
                              @NotNull Dispatcher dispatcher) {
        // The caller's uid and pid and the dispatcher go to the base Request unchanged.
        super(message, iCallback, callingUid, callingPid, dispatcher);
        this.session = session;
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }
}
