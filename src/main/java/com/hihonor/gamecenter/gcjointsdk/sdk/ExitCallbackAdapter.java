/*
 * Adapts an ExitCallback into a Kotlin Function1<Integer, Unit>, so the exit dialog can report its
 * result code. The adapter posts onExit(code) to the main thread.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

import app.download.MainThreadHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ExitCallbackAdapter extends Lambda<Unit> implements
        Function1<Integer, Unit> {
    final ExitCallback exitCallback;

    ExitCallbackAdapter(ExitCallback exitCallback) {
        super(1);
        this.exitCallback = exitCallback;
    }

    private static final void notifyExit(ExitCallback exitCallback, int i) {
        exitCallback.onExit(i);
    }

    /**
     * Unboxing here means a null Integer throws NullPointerException before anything is posted.
     */
    @Override
    public Unit invoke(Integer i) {
        invoke(i.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i) {
        MainThreadHelper.runOnMainThread(() -> notifyExit(exitCallback, i));
    }
}
