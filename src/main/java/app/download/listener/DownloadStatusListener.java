/*
 * Base DownloadCallback that logs every download and install event under one tag. Subclasses
 * override the events they act on and can call super to keep the log line. The two failure
 * callbacks log at error level with the error code and message. The other callbacks log at info
 * level, all with the package name except service shutdown.
 */
package app.download.listener;

import com.hihonor.dlinstall.DownloadCallback;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class DownloadStatusListener implements DownloadCallback {
    /**
     * Always "DownloadStatusListener", even in subclasses, because it is built from the class
     * literal rather than getClass().
     */
    private final String TAG = DownloadStatusListener.class.getSimpleName();

    @Override
    public void onDownloadFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        // TAG is a final field set at construction, so this check passes on any built instance.
        // The same holds in every method below.
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.e(TAG, "onDownloadFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    /**
     * Pause, waiting, start, success and the install start and success callbacks all follow one
     * pattern: check that pkgName is non-null, then log the event name with it.
     */
    @Override
    public void onDownloadPause(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onDownloadPause -> " + pkgName);
    }

    @Override
    public void onDownloadWaiting(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onDownloadWaiting -> " + pkgName);
    }

    @Override
    public void onDownloadProgress(int id, @NotNull String pkgName, long currentSize, long totalSize, float progress) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onDownloadProgress -> " + pkgName);
    }

    @Override
    public void onDownloadStart(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onDownloadStart -> " + pkgName);
    }

    @Override
    public void onDownloadSuccess(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onDownloadSuccess -> " + pkgName);
    }

    @Override
    public void onInstallFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.e(TAG, "onInstallFail -> errorCode:" + errorCode + ",errorMsg:" + errorMsg);
    }

    @Override
    public void onInstallStart(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onInstallStart -> " + pkgName);
    }

    @Override
    public void onInstallSuccess(int id, @NotNull String pkgName) {
        Intrinsics.checkNotNullParameter(pkgName, "pkgName");
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onInstallSuccess -> " + pkgName);
    }

    @Override
    public void onServiceShutdown() {
        SDKLog log = SDKLog.INSTANCE;
        String TAG = this.TAG;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        log.i(TAG, "onServiceShutdown");
    }
}
