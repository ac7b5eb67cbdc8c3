/*
 * Cancel handler for startInit that reports the cancel to the caller as a failure and then resets
 * SdkConfig.
 */
package app.activity;

import sdk.helper.SdkConfig;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StartInitCancel extends Lambda implements Function0 {
    final Function1<ApiException, Unit> onFailure;

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        // The caller's onFailure receives an ApiException generated from code 2, so callers see a
        // cancel through the same path as a failure.
        this.onFailure.invoke(ApiException.Companion.generateApiException(2));
        SDKLog.INSTANCE.d("ApiManager", "startInit is canceled");
        // Setting the retry count to 0 and paused to false is the same reset that StartInitFailure
        // applies.
        SdkConfig.INSTANCE.setRetryCount(0);
        SdkConfig.INSTANCE.setPaused(false);
    }

    StartInitCancel(Function1<? super ApiException, Unit> onFailure) {
        super(0);
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
    }
}
