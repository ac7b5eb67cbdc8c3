/*
 * Success handler for reportEvent, shared as a stateless INSTANCE. It logs the reply message in
 * front of a fixed suffix.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ReportDataSuccess extends Lambda implements Function1 {
    public static final ReportDataSuccess INSTANCE = new ReportDataSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        // The generic entry casts to MessageStringBean, and any other type throws
        // ClassCastException.
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", it.getMessage() + "reportData is onSuccess");
    }

    ReportDataSuccess() {
        super(1);
    }
}
