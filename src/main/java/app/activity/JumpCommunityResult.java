/*
 * Success handler for jumpToCommunity that turns the reply's error code into exactly one callback
 * call.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class JumpCommunityResult extends Lambda implements Function1 {
    final APICallback callback;

    @Override
    public Object invoke(Object jumpCommunityResultBean) {
        invoke((JumpCommunityResultBean) jumpCommunityResultBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull JumpCommunityResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Code 0 is the only success, and the callback gets a fixed success text rather than data
        // from the reply.
        if (it.getErrorCode() == 0) {
            callback.onSuccess("jump to community success");
            SDKLog.INSTANCE.d("ApiManager", "jump to community success");
        } else if (it.getErrorCode() == ErrorCode.NO_GAME_COMMUNITY_CONFIGURED.getCode()) {
            // The not-configured case is passed on with its own code and message, so the caller
            // can tell it apart from the other errors.
            SDKLog.INSTANCE.d("ApiManager", "community not configured");
            callback.onFailure(ErrorCode.NO_GAME_COMMUNITY_CONFIGURED.getCode(), ErrorCode.NO_GAME_COMMUNITY_CONFIGURED.getMessage());
        } else {
            // Any other non-zero code, such as an unknown one, falls back to the not-supported
            // error, the same result that failure and cancel give.
            callback.onFailure(ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.getCode(), ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.getMessage());
        }
    }

    JumpCommunityResult(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
