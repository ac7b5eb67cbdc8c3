/*
 * Failure handler for unApplyRes, shared as a stateless INSTANCE. The exception is logged, and no
 * caller or state is affected.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class UnApplyResFailure extends Lambda implements Function1 {
    public static final UnApplyResFailure INSTANCE = new UnApplyResFailure();

    @Override
    public Object invoke(Object apiException) {
        // The generic entry casts to ApiException, and any other type throws ClassCastException.
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it + "unApplyRes is onFailure");
    }

    UnApplyResFailure() {
        super(1);
    }
}
