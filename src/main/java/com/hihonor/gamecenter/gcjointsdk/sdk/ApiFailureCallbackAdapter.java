/*
 * Adapts an APICallback into a one-argument Kotlin function that accepts an ApiException. When it
 * is invoked, it posts a call to onFailure, with the exception's error code and message, to the
 * main thread through MainThreadHelper.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import app.download.MainThreadHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ApiFailureCallbackAdapter extends Lambda implements
        Function1 {
    final APICallback apiCallback;

    ApiFailureCallbackAdapter(APICallback apiCallback) {
        super(1);
        this.apiCallback = apiCallback;
    }

    private static final void notifyFailure(APICallback apiCallback,
            ApiException apiException) {
        apiCallback.onFailure(apiException.getErrorCode(),
                apiException.getMessage());
    }

    /**
     * Untyped Function1 entry point: it casts the argument to ApiException, so any other type
     * throws ClassCastException. It returns Unit, as a Kotlin function must.
     */
    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException apiException) {

        MainThreadHelper
                .runOnMainThread(() -> notifyFailure(apiCallback, apiException));
    }
}
