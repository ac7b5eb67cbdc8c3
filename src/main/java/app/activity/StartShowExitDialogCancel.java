/*
 * Cancel handler for showExitDialog. It logs and passes the fixed code 3 to the caller's onExit,
 * the same value a failure gives.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartShowExitDialogCancel extends Lambda implements Function0 {
    final Function1<Integer, Unit> onExit;

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "startShowExitDialog is canceled");
        // The caller therefore cannot tell a cancel from a failure by this value.
        onExit.invoke(3);
    }

    StartShowExitDialogCancel(Function1<? super Integer, Unit> onExit) {
        super(0);
        this.onExit = (Function1<Integer, Unit>) onExit;
    }
}
