/*
 * Cancel handler for sdkInitiate, shared as one stateless INSTANCE. It only logs, so no version
 * refresh follows a cancel.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SdkInitiateCancel extends Lambda implements Function0 {
    public static final SdkInitiateCancel INSTANCE = new SdkInitiateCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "sdk sdkInitiate  is canceled");
    }

    SdkInitiateCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
