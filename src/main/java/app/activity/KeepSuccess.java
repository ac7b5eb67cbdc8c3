/*
 * Success handler for queryKeepLiveSwitch, shared as a stateless INSTANCE. It logs a fixed text
 * and ignores the reply's message.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class KeepSuccess extends Lambda implements Function1 {
    public static final KeepSuccess INSTANCE = new KeepSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The message content is not read, so the switch value the reply may carry is dropped
        // here.
        SDKLog.INSTANCE.d("ApiManager", "keep is onSuccess");
    }

    KeepSuccess() {
        super(1);
    }
}
