/*
 * Success handler for noticePayPullUp, shared as a stateless INSTANCE. It logs a fixed text and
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

final class NoticePayPullUpSuccess extends Lambda implements Function1 {
    public static final NoticePayPullUpSuccess INSTANCE = new NoticePayPullUpSuccess();

    @Override
    public Object invoke(Object messageStringBean) {
        // The generic entry casts to MessageStringBean, and any other type throws
        // ClassCastException.
        invoke((MessageStringBean) messageStringBean);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull MessageStringBean it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SDKLog.INSTANCE.d("ApiManager", "noticePayPullUp is onSuccess");
    }

    NoticePayPullUpSuccess() {
        super(1);
    }
}
