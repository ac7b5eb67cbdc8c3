/*
 * Cancel handler for sendHeartbeat, shared as one stateless INSTANCE. It only logs, so login state
 * in SdkConfig stays unchanged.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ToGetHeartbeatCancel extends Lambda implements Function0 {
    public static final ToGetHeartbeatCancel INSTANCE = new ToGetHeartbeatCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "toGetHeartbeat is canceled");
    }

    ToGetHeartbeatCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
