/*
 * Failure handler for showExitDialog. It logs the ApiException and passes the fixed code 3 to the
 * caller's onExit, the same value a cancel gives.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartShowExitDialogFailure extends Lambda implements Function1 {
    final Function1<Integer, Unit> onExit;

    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "startShowExitDialog is onFailure");
        // The exception's own code is not forwarded; onExit gets 3 for every failure.
        onExit.invoke(3);
    }

    StartShowExitDialogFailure(Function1<? super Integer, Unit> onExit) {
        super(1);
        this.onExit = (Function1<Integer, Unit>) onExit;
    }
}
