/*
 * Cancel handler for jumpToCommunity. It reports the not-supported error code and message to the
 * caller's APICallback and then logs, so the caller cannot tell a cancel from a failure.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class JumpCommunityCancel extends Lambda implements Function0 {
    final APICallback callback;

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        callback.onFailure(ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.getCode(), ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "jump to community cancel");
    }

    JumpCommunityCancel(APICallback callback) {
        // Arity 0, because a cancel carries no data.
        super(0);
        this.callback = callback;
    }
}
