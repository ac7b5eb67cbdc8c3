/*
 * Failure handler for reportGameInfo that delivers the error code and message to the caller's
 * APICallback on the main thread. invoke posts a lambda through MainThreadHelper, and the static
 * notifyFailure makes the actual call when that lambda runs.
 */
package app.activity;

import app.download.MainThreadHelper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReportGameInfoFailure extends Lambda implements Function1 {
    final APICallback callback;

    private static final void notifyFailure(APICallback callback, ApiException apiException) {
        // The checked names refer to the values the posted lambda captured.
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(apiException, "$it");
        callback.onFailure(apiException.getErrorCode(), apiException.getMessage());
    }

    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull final ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A local copy lets the posted lambda capture the callback value directly rather than this
        // handler.
        APICallback apiCallback = this.callback;
        MainThreadHelper.runOnMainThread(() -> {
            notifyFailure(apiCallback, it);
        });
    }

    ReportGameInfoFailure(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
