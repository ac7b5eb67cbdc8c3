/*
 * Success handler for queryTaskDownload. It passes the reply's message text to the caller's
 * APICallback and then logs a fixed line.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class QueryTaskDownloadSuccess extends Lambda implements Function1 {
    final APICallback callback;

    @Override
    public Object invoke(Object messageStringBean) {
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The callback runs on the thread that invokes the handler, and an exception it throws
        // skips the log line below.
        callback.onSuccess(it.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "query task download onSuccess");
    }

    QueryTaskDownloadSuccess(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
