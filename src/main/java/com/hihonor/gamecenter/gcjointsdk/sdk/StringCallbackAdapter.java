/*
 * Adapts an APICallback into a one-argument Kotlin function that receives a nullable string. It
 * posts onSuccess with that string to the main thread.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointsdk.APICallback;

import app.download.MainThreadHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

final class StringCallbackAdapter extends Lambda implements
        Function1 {
    final APICallback apiCallback;

    StringCallbackAdapter(APICallback apiCallback) {
        super(1);
        this.apiCallback = apiCallback;
    }

    private static final void notifySuccess(APICallback apiCallback,
            String str) {
        apiCallback.onSuccess(str);
    }

    /**
     * Untyped Function1 entry point: it casts the argument to String, passing null through, and
     * returns Unit.
     */
    @Override
    public Object invoke(Object str) {
        invoke((String) str);
        return Unit.INSTANCE;
    }

    public final void invoke(@Nullable String str) {
        MainThreadHelper.runOnMainThread(() -> notifySuccess(apiCallback, str));
    }
}
