/*
 * Cancel handler for showGameOverDialog, shared as one stateless INSTANCE. It only logs, and no
 * caller is notified.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StartShowAddictionDialogCancel extends Lambda implements Function0 {
    public static final StartShowAddictionDialogCancel INSTANCE = new StartShowAddictionDialogCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "startShowAddictionDialog is canceled");
    }

    StartShowAddictionDialogCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
