/*
 * Turns an APICallback into a one-argument Kotlin function that receives the result string from
 * FallbackApiManager.startInit. It delivers that string to onSuccess on the main thread, whichever
 * thread the result arrives on.
 */
package com.hihonor.gamecenter.fallback.init;

import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.download.MainThreadHelper;

import org.jetbrains.annotations.Nullable;

final class SuccessCallbackInvoker extends Lambda implements Function1 {

    final APICallback apiCallback;

    private static final void dispatchSuccess(APICallback callback, String result) {
        callback.onSuccess(result);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to String; a null result passes through unchanged.
        invoke((String) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable final String result) {
        final APICallback callback = this.apiCallback;
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                dispatchSuccess(callback, result);
            }
        });
    }

    SuccessCallbackInvoker(APICallback callback) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.apiCallback = callback;
    }
}
