/*
 * Success handler for notifyDownloadFinish, shared as a stateless INSTANCE. It logs the reply
 * message and changes no state.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class KeepDownloadSuccess extends Lambda implements Function1 {
    public static final KeepDownloadSuccess INSTANCE = new KeepDownloadSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        // The generic entry casts to MessageStringBean, and any other reply type throws
        // ClassCastException.
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "keep download download onSuccess " + it.getMessage());
    }

    KeepDownloadSuccess() {
        super(1);
    }
}
