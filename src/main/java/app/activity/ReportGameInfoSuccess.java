/*
 * Success handler for reportGameInfo that delivers the reply's message text to the caller's
 * APICallback on the main thread. invoke posts a lambda through MainThreadHelper, and the static
 * notifySuccess makes the actual call when that lambda runs.
 */
package app.activity;

import app.download.MainThreadHelper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReportGameInfoSuccess extends Lambda implements Function1 {
    final APICallback callback;

    private static final void notifySuccess(APICallback callback, MessageStringBean messageStringBean) {
        // The checked names refer to the values the posted lambda captured.
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(messageStringBean, "$it");
        callback.onSuccess(messageStringBean.getMessage());
    }

    @Override
    public Object invoke(Object messageStringBean) {
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull final MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A local copy lets the posted lambda capture the callback value directly rather than this
        // handler.
        APICallback apiCallback = this.callback;
        MainThreadHelper.runOnMainThread(() -> {
            notifySuccess(apiCallback, it);
        });
    }

    ReportGameInfoSuccess(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
