/*
 * Success handler for getCoreVersion. It logs the GetCoreVersionBean and hands it to the stored
 * callback as received, leaving any check of the version code to the callback.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class GetCoreVersionSuccess extends Lambda implements Function1 {
    final GetCoreVersionCallback callback;

    @Override
    public Object invoke(Object getCoreVersionBean) {
        invoke((GetCoreVersionBean) getCoreVersionBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull GetCoreVersionBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "getCoreVersionInfo onSuccess:" + it);
        // During sdkInitiate's refresh, the callback is DefaultCoreVersionCallback, which stores
        // only codes above zero.
        callback.onSuccess(it);
    }

    /**
     * Each getCoreVersion call creates its own instance holding that call's callback.
     */
    GetCoreVersionSuccess(GetCoreVersionCallback callback) {
        super(1);
        this.callback = callback;
    }
}
