/*
 * Success handler for sendHeartbeat, shared as a stateless INSTANCE, that updates login state in
 * SdkConfig from the HeartBeatResultBean.
 */
package app.activity;

import sdk.helper.SdkConfig;

import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class HeartbeatSuccess extends Lambda implements Function1 {
    public static final HeartbeatSuccess INSTANCE = new HeartbeatSuccess();

    @Override
    public Object invoke(Object heartBeatResultBean) {
        invoke((HeartBeatResultBean) heartBeatResultBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull HeartBeatResultBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "toGetHeartbeat is onSuccess " + it.isLogin());
        // Only replies of type 1 change state; any other type is only logged.
        if (it.getType() == 1) {
            // Enabled mirrors isLogin. A logged-out reply also empties the union token and open
            // id, so messages that createMessage builds afterwards carry the cleared values until
            // new ones are stored.
            SdkConfig.INSTANCE.setEnabled(it.isLogin());
            if (!it.isLogin()) {
                SdkConfig.INSTANCE.setUnionToken("");
                SdkConfig.INSTANCE.setOpenId("");
                SDKLog.INSTANCE.i("ApiManager", "clear at and open");
            }
        }
    }

    HeartbeatSuccess() {
        super(1);
    }
}
