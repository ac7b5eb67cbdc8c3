/*
 * Decides whether a background download may keep running, using static state shared by the single
 * instance and the keep callbacks. checkKeepSupport asks for the core version, after which
 * KeepStartVersionCallback may start a task-download query, and KeepDownloadApiCallback then sets
 * state 2. keepInBackground acts only in state 2. When keeping is off it reports finish with "0"
 * and sets state 5. When keeping is on and the limiter allows, it queries the keep-alive switch
 * and sets state 3.
 */
package app.keep;

import android.app.Activity;

import app.activity.ApiManager;
import app.activity.AppContextHolder;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class KeepAliveHelper {
    public static final KeepAliveHelper instance = new KeepAliveHelper(), INSTANCE = instance;
    /**
     * Starts at 1; the shown code sets it to 2, 3, 4 and 5.
     */
    private static int state = 1;
    private static boolean keepEnabled = false;
    @NotNull
    private static final CallLimiter keepConfig = new CallLimiter(3000, 3, 3000);
    @NotNull
    private static final CallLimiter emptyKeepConfig = new CallLimiter();

    private KeepAliveHelper() {
    }

    private final void startKeepDownload() {
        ApiManager.INSTANCE.queryTaskDownload(AppContextHolder.instance.getAppContext(), new KeepDownloadApiCallback());
    }

    @NotNull
    public static final CallLimiter getEmptyKeepConfig() {
        return emptyKeepConfig;
    }

    public final void checkKeepSupport() {
        ApiManager.INSTANCE.getCoreVersion(new KeepStartVersionCallback());
    }

    public final void checkDownloadFinish() {
        ApiManager.INSTANCE.getCoreVersion(new KeepFinishVersionCallback());
    }

    /**
     * Example: with state 2, keepEnabled true, a live activity and a granted limiter call, the
     * switch is queried and state becomes 3. A second call then returns early because state is no
     * longer 2.
     */
    public final void keepInBackground(@Nullable Activity activity) {
        if (state != 2) {
            SDKLog.INSTANCE.d("keepHelper", "do not background method s " + state);
            return;
        }
        if (!keepEnabled) {
            SDKLog.INSTANCE.i("keepHelper", "do keep background download or no open s " + state);
            ApiManager.INSTANCE.notifyDownloadFinish("0");
            state = 5;
            return;
        }
        SDKLog.INSTANCE.d("keepHelper", "status " + state + " ");
        // A null or finishing activity falls through to the log below and leaves state at 2, so a
        // later call can still proceed.
        if (activity != null && !activity.isFinishing()) {
            if (keepConfig.tryAcquire()) {
                ApiManager.INSTANCE.queryKeepLiveSwitch(activity);
                state = 3;
                return;
            } else {
                SDKLog.INSTANCE.i("keepHelper", "get keep config counter false");
                return;
            }
        }
        SDKLog.INSTANCE.i("keepHelper", "get keep config activity is null or finish");
    }

    /**
     * unApplyRes is called only while keepEnabled is true; the log line is written either way.
     */
    public final void releaseKeepResources() {
        SDKLog.INSTANCE.i("keepHelper", "unApply res");
        if (keepEnabled) {
            ApiManager.INSTANCE.unApplyRes(AppContextHolder.instance.getAppContext());
        }
    }

    public final void setKeepEnabled(boolean z) {
        keepEnabled = z;
    }

    public final void setState(int i2) {
        state = i2;
    }

    public static final void access$startKeepDownload(KeepAliveHelper keepAliveHelper) {
        keepAliveHelper.startKeepDownload();
    }
}
