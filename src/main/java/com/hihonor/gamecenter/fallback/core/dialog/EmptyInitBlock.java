/*
 * Shared no-op initBlock for DialogTask constructors called without one; invoking it does nothing
 * and returns Unit.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyInitBlock extends Lambda implements Function0 {
    public static final EmptyInitBlock INSTANCE = new EmptyInitBlock();

    @Override
    public Object invoke() {
        invokeInit();
        return Unit.INSTANCE;
    }

    EmptyInitBlock() {
        super(0);
    }

    public final void invokeInit() {
    }
}
