/*
 * Cancel handler for noticePayPullUp, shared as one stateless INSTANCE; it only writes a debug
 * log.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoticePayPullUpCancel extends Lambda implements Function0 {
    public static final NoticePayPullUpCancel INSTANCE = new NoticePayPullUpCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "noticePayPullUp is canceled");
    }

    NoticePayPullUpCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
