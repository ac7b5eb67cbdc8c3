/*
 * Adapts a game ExitCallback to a one-argument Kotlin function, so
 * FallbackApiManager.showGameExitDialog can report an exit code. Each code it receives is posted
 * to the main thread and handed to the callback there.
 */
package com.hihonor.gamecenter.fallback.init;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import app.download.MainThreadHelper;

final class ExitCallbackInvoker extends Lambda implements Function1 {

    final ExitCallback exitCallback;

    private static final void dispatchExit(ExitCallback exitCallback, int exitCode) {
        exitCallback.onExit(exitCode);
    }

    @Override
    public Object invoke(Object obj) {
        // The untyped entry expects a Number, and any other argument fails the cast. It returns
        // Unit, as the Function1 contract requires.
        invoke(((Number) obj).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(final int exitCode) {
        // Copied to a final local so the Runnable captures only the callback, not this invoker.
        final ExitCallback exitCallback = this.exitCallback;
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                dispatchExit(exitCallback, exitCode);
            }
        });
    }

    ExitCallbackInvoker(ExitCallback exitCallback) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.exitCallback = exitCallback;
    }
}
