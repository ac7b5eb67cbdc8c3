/*
 * Wraps an APICallback as a one-argument Kotlin function that receives an ApiException. That type
 * is the game SDK framework's ApiException, not the IAP one used by the pay callbacks. On the main
 * thread it turns the exception into onFailure with its error code and message.
 * JointDispatcher.initWithParams passes it to startInit as the failure path.
 */
package com.hihonor.gamecenter.fallback.init;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.download.MainThreadHelper;

import org.jetbrains.annotations.NotNull;

final class FailureCallbackInvoker extends Lambda implements Function1 {

    final APICallback apiCallback;

    private static final void dispatchFailure(APICallback callback, ApiException apiException) {
        callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not this ApiException type fails the cast.
        invoke((ApiException) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull final ApiException apiException) {
        // Captured in a final local, so the posted Runnable holds the callback and the exception
        // rather than this invoker.
        final APICallback callback = this.apiCallback;
        MainThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                dispatchFailure(callback, apiException);
            }
        });
    }

    FailureCallbackInvoker(APICallback callback) {
        // Arity 1, matching Function1.
        super(1);
        this.apiCallback = callback;
    }
}
