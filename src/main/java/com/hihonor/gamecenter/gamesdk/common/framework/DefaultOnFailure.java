/*
 * Shared no-op failure callback, substituted by ApiTask's default-argument constructor when mask
 * bit 2 is set.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DefaultOnFailure$1 extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public static final DefaultOnFailure$1 INSTANCE = new DefaultOnFailure$1();

    DefaultOnFailure$1() {
        super(1);
    }

    @NotNull
    public final Unit invoke(@NotNull ApiException apiException) {
        // Rejects a null argument under the parameter name it, then returns Unit with no other
        // effect.
        Intrinsics.checkNotNullParameter(apiException, "it");
        return Unit.INSTANCE;
    }
}
