/*
 * Failure handler for queryTaskDownload. It passes the ApiException's code and message straight to
 * the caller's APICallback and then logs them.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class QueryTaskDownloadFailure extends Lambda implements Function1 {
    final APICallback callback;

    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the reportGameInfo handlers, this call is not posted to the main thread, so the
        // callback runs on whatever thread invokes the handler.
        callback.onFailure(it.getErrorCode(), it.getMessage());
        SDKLog.INSTANCE.d("ApiManager", "query task download onFailure code " + it.getErrorCode() + " msg " + it.getMessage());
    }

    QueryTaskDownloadFailure(APICallback callback) {
        super(1);
        this.callback = callback;
    }
}
