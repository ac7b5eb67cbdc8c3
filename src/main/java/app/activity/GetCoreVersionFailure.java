/*
 * Failure handler for getCoreVersion that keeps the caller's GetCoreVersionCallback. After logging
 * the ApiException, it calls the callback's onFailure without passing any error details.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class GetCoreVersionFailure extends Lambda implements Function1 {
    final GetCoreVersionCallback callback;

    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "getCoreVersionInfo onFailure:" + it);
        // The callback learns only that the query failed; the error code and message appear only
        // in the log.
        callback.onFailure();
    }

    /**
     * Arity 1, because the handler receives the ApiException.
     */
    GetCoreVersionFailure(GetCoreVersionCallback callback) {
        super(1);
        this.callback = callback;
    }
}
