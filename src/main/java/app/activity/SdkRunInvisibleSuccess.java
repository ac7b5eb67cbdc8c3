/*
 * Success handler for runInvisible, shared as a stateless INSTANCE. It accepts a
 * RunInvisibleResultBean but reads none of its fields.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SdkRunInvisibleSuccess extends Lambda implements Function1 {
    public static final SdkRunInvisibleSuccess INSTANCE = new SdkRunInvisibleSuccess();

    @Override
    public Object invoke(Object runInvisibleResultBean) {
        // Unlike most handlers here, the reply is cast to RunInvisibleResultBean rather than
        // MessageStringBean; any other type throws ClassCastException.
        invoke((RunInvisibleResultBean) runInvisibleResultBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull RunInvisibleResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "sdkRunBackground2Invisible is onSuccess");
    }

    SdkRunInvisibleSuccess() {
        super(1);
    }
}
