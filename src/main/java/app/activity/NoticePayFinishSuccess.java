/*
 * Success handler for noticePayFinish, shared as a stateless INSTANCE. It logs a fixed text and
 * leaves the reply message unread.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class NoticePayFinishSuccess extends Lambda implements Function1 {
    public static final NoticePayFinishSuccess INSTANCE = new NoticePayFinishSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        // The generic entry casts to MessageStringBean, and any other type throws
        // ClassCastException.
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "noticePayFinish is onSuccess");
    }

    NoticePayFinishSuccess() {
        super(1);
    }
}
