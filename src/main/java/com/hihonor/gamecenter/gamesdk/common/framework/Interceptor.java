/*
 * Chain-of-responsibility hook: an interceptor reads the chain's request, may call proceed, and
 * returns a Response.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public interface Interceptor {

    @NotNull
    Response intercept(@NotNull Chain chain);

    public interface Chain {
        @Nullable
        Request getRequest();

        @NotNull
        Response proceed(@Nullable Request request);
    }

}
