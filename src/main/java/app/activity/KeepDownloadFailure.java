/*
 * Failure handler for notifyDownloadFinish, shared as a stateless INSTANCE. It logs the
 * ApiException's error code and message and touches no state or callback.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class KeepDownloadFailure extends Lambda implements Function1 {
    public static final KeepDownloadFailure INSTANCE = new KeepDownloadFailure();

    @Override
    public Object invoke(Object apiException) {
        // The generic entry casts to ApiException, and any other type throws ClassCastException.
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "keep download onFailure code " + it.getErrorCode() + " msg " + it.getMessage());
    }

    KeepDownloadFailure() {
        super(1);
    }
}
