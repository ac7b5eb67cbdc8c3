/*
 * Cancel handler for reportDownloadResult, shared as one stateless INSTANCE; invoke only writes a
 * debug log.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DownLoadResultCancel extends Lambda implements Function0 {
    public static final DownLoadResultCancel INSTANCE = new DownLoadResultCancel();

    @Override
    public Unit invoke() {
        handleCancel();
        return Unit.INSTANCE;
    }

    public final void handleCancel() {
        SDKLog.INSTANCE.d("ApiManager", "downLoadResultUpdate is canceled");
    }

    DownLoadResultCancel() {
        // Arity 0 matches Function0, because a cancel carries no argument.
        super(0);
    }
}
