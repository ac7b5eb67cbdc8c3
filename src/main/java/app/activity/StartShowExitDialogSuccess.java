/*
 * Success handler for showExitDialog. It logs the ExitResultBean's code and passes that code
 * unchanged to the caller's onExit.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartShowExitDialogSuccess extends Lambda implements Function1 {
    final Function1<Integer, Unit> onExit;

    @Override
    public Object invoke(Object exitResultBean) {
        invoke((ExitResultBean) exitResultBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ExitResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "startShowExitDialog is onSuccess -> " + it.getCode());
        // Unlike the failure and cancel handlers, which send 3, this forwards whatever code the
        // reply holds, including 3 itself.
        onExit.invoke(it.getCode());
    }

    StartShowExitDialogSuccess(Function1<? super Integer, Unit> onExit) {
        super(1);
        this.onExit = (Function1<Integer, Unit>) onExit;
    }
}
