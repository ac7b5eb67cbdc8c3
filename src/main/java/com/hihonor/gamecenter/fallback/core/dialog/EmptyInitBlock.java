package com.hihonor.gamecenter.fallback.core.dialog;

import g.Unit;
import g.g.a.Function0;
import g.g.d.Lambda;

/**
 * No-op init block used when none is given.
 */
final class EmptyInitBlock extends Lambda implements Function0 {
    public static final EmptyInitBlock INSTANCE = new EmptyInitBlock();

    @Override
    public Object invoke() {
        invokeInit();
        return Unit.a;
    }

    EmptyInitBlock() {
        super(0);
    }

    public final void invokeInit() {
    }
}
