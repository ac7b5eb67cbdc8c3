/*
 * Success handler for sdkInitiate. After logging, it starts the core version refresh through
 * ApiManager.refreshCoreVersion, so the version query goes out only after a successful initiate.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SdkInitiateSuccess extends Lambda implements Function1 {
    public static final SdkInitiateSuccess INSTANCE = new SdkInitiateSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it.getMessage() + "sdk sdkInitiate  is onSuccess");
        // The chain runs refreshCoreVersion, then getCoreVersion, GetCoreVersionSuccess,
        // DefaultCoreVersionCallback and finally setCoreVersionCode.
        ApiManager.refreshCoreVersion(ApiManager.INSTANCE);
    }

    SdkInitiateSuccess() {
        super(1);
    }
}
