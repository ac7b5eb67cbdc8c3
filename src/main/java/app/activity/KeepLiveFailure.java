/*
 * Failure handler for queryKeepLiveSwitch, shared as a stateless INSTANCE. It logs the exception
 * along with its code and message and stores nothing.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class KeepLiveFailure extends Lambda implements Function1 {
    public static final KeepLiveFailure INSTANCE = new KeepLiveFailure();

    @Override
    public Object invoke(Object apiException) {
        // The generic entry casts to ApiException, and any other type throws ClassCastException.
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "keep live is onFailure code " + it.getErrorCode() + " msg " + it.getMessage());
    }

    KeepLiveFailure() {
        super(1);
    }
}
