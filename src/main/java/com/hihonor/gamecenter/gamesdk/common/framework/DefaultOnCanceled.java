/*
 * Shared no-op cancel callback, substituted by ApiTask's default-argument constructor when mask
 * bit 4 is set.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DefaultOnCanceled$1 extends Lambda<Unit> implements Function0<Unit> {
    public static final DefaultOnCanceled$1 INSTANCE = new DefaultOnCanceled$1();

    DefaultOnCanceled$1() {
        super(0);
    }

    @NotNull
    public final Unit invoke() {
        return Unit.INSTANCE;
    }
}
