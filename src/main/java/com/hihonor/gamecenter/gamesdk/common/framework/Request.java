/*
 * Immutable value describing one incoming call. It carries the message, the ICallback used to
 * reply, the caller's uid and pid, and the Dispatcher handling it.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Keep
public class Request {

    /**
     * The three object arguments throw on null. The uid and pid are stored as supplied, without
     * validation.
     */
    public Request(@NotNull Message2 message, @NotNull ICallback callback, int callingUid, int callingPid,
                   @NotNull Dispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.message = message;
        this.callback = callback;
        this.callingUid = callingUid;
        this.callingPid = callingPid;
        this.dispatcher = dispatcher;
    }


    @NotNull
    private final Message2 message;
    @NotNull
    private final ICallback callback;
    private final int callingUid;
    private final int callingPid;
    @NotNull
    private final Dispatcher dispatcher;

    @NotNull
    public final ICallback getCallback() {
        return callback;
    }

    public final int getCallingPid() {
        return callingPid;
    }

    public final int getCallingUid() {
        return callingUid;
    }

    @NotNull
    public final Dispatcher getDispatcher() {
        return dispatcher;
    }

    @NotNull
    public final Message2 getMessage() {
        return message;
    }

    @NotNull
    @Override
    public String toString() {
        // The dispatcher is left out of this text; every other field is printed.
        return "Request{" +
                "message=" + message +
                ", callback=" + callback +
                ", callingUid=" + callingUid +
                ", callingPid=" + callingPid +
                '}';
    }
}
