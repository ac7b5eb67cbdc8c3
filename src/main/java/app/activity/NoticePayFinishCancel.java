/*
 * Cancel handler for noticePayFinish, shared as one stateless INSTANCE; it only writes a debug
 * log.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoticePayFinishCancel extends Lambda implements Function0 {
    public static final NoticePayFinishCancel INSTANCE = new NoticePayFinishCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "noticePayFinish is canceled");
    }

    NoticePayFinishCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
