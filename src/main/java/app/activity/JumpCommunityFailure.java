/*
 * Failure handler for jumpToCommunity. It ignores the ApiException's own code and message and
 * always reports the fixed not-supported error to the caller's APICallback, then logs.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class JumpCommunityFailure extends Lambda implements Function1 {
    final APICallback callback;

    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The callback runs before the log, so an exception thrown by the callback skips the log
        // line.
        callback.onFailure(ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.getCode(), ErrorCode.NOT_SUPPORT_JUMPING_TO_GAME_COMMUNITY.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "jump to community fail");
    }

    /**
     * Arity 1 for the ApiException, which the handler reads only through the null check.
     */
    JumpCommunityFailure(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
