/*
 * Cancel handler for runInvisible, shared as one stateless INSTANCE; it only writes a debug log.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SdkRunInvisibleCancel extends Lambda implements Function0 {
    public static final SdkRunInvisibleCancel INSTANCE = new SdkRunInvisibleCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "sdkRunBackground2Invisible is canceled");
    }

    SdkRunInvisibleCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
