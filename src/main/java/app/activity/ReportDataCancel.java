/*
 * Cancel handler for reportEvent, shared as one stateless INSTANCE; it only writes a debug log.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReportDataCancel extends Lambda implements Function0 {
    public static final ReportDataCancel INSTANCE = new ReportDataCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "reportData is canceled");
    }

    ReportDataCancel() {
        // Arity 0, because a cancel carries no argument.
        super(0);
    }
}
