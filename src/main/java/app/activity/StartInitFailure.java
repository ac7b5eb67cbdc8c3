/*
 * Failure handler for startInit. It passes the ApiException to the caller's onFailure and resets
 * the retry count and paused flag. For a disconnected-service error, it also sends both an error
 * report and an install-error report.
 */
package app.activity;

import sdk.helper.SdkConfig;
import api.fallback.ReportManager;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class StartInitFailure extends Lambda implements Function1 {
    final Function1<ApiException, Unit> onFailure;

    @Override
    public Object invoke(Object apiException) {
        invoke((ApiException) apiException);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull ApiException it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // onFailure runs before the reset, so the callback still sees the SdkConfig values from
        // before the failure.
        this.onFailure.invoke(it);
        SdkConfig.INSTANCE.setRetryCount(0);
        SdkConfig.INSTANCE.setPaused(false);
        // Other error codes are not reported; StartInitSuccess applies the same rule when a
        // returned result carries this code.
        if (it.getErrorCode() == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
            ReportManager reportManager = ReportManager.INSTANCE;
            reportManager.reportError(it.getErrorCode(), it.getMessage());
            reportManager.reportInstallError(it.getErrorCode(), it.getMessage());
        }
    }

    StartInitFailure(Function1<? super ApiException, Unit> onFailure) {
        super(1);
        this.onFailure = (Function1<ApiException, Unit>) onFailure;
    }
}
