/*
 * Success handler for reportDownloadResult, shared as a stateless INSTANCE. The generic invoke
 * casts the reply to MessageStringBean, and the typed overload logs it.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DownLoadResultSuccess extends Lambda implements Function1 {
    public static final DownLoadResultSuccess INSTANCE = new DownLoadResultSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The reply text is placed directly before the fixed suffix with no separator, and nothing
        // besides the log is affected.
        SDKLog.INSTANCE.d("ApiManager", it.getMessage() + "downLoadResultUpdate is onSuccess");
    }

    DownLoadResultSuccess() {
        super(1);
    }
}
