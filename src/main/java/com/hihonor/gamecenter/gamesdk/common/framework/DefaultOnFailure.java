package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import g.Unit;
import g.g.a.Function1;
import g.g.d.Intrinsics;
import g.g.d.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * The default failure callback; it ignores the exception.
 */
final class DefaultOnFailure$1 extends Lambda implements Function1<ApiException, Unit> {
    public static final DefaultOnFailure$1 INSTANCE = new DefaultOnFailure$1();

    DefaultOnFailure$1() {
        super(1);
    }

    @NotNull
    public final Unit invoke(@NotNull ApiException apiException) {
        Intrinsics.n(apiException, "it");
        return Unit.a;
    }
}
