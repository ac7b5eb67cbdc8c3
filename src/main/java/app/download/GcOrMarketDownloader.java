/*
 * Builds requests for the platform download-and-install service and also acts as that service's
 * callback. Every callback only logs the event name and package name under one fixed tag. Ids,
 * error codes, messages and byte counts are not used, so nothing here changes state on success or
 * failure.
 */
package app.download;

import app.activity.AppContextHolder;

import com.hihonor.dlinstall.DownloadCallback;
import com.hihonor.dlinstall.DownloadRequest;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DownloadCallback and DownloadRequest here are the imported dlinstall types, not the same-named
 * types in this package, because single-type imports take precedence over the package.
 */
public final class GcOrMarketDownloader implements DownloadCallback {

    @NotNull
    public static final GcOrMarketDownloader INSTANCE = new GcOrMarketDownloader();

    private GcOrMarketDownloader() {
    }

    @Nullable
    public final DownloadRequest createDownloadRequest(@NotNull String pkgName) {
        // An empty package name gives null instead of a request, so callers must check the result
        // before using it.
        if (pkgName.length() == 0) {
            return null;
        }
        // Builds the request against the application context, so it never holds an activity; the
        // WiFi requirement is fixed at true for every request.
        return new DownloadRequest.Builder(AppContextHolder.instance.getAppContext(), pkgName).setWifiRequired(true).build();
    }

    @Override
    public void onDownloadFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onDownloadFail -> " + pkgName);
    }

    @Override
    public void onDownloadPause(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onDownloadPause -> " + pkgName);
    }

    @Override
    public void onDownloadProgress(int id, @NotNull String pkgName, long downloaded, long total, float progress) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onDownloadProgress -> " + pkgName);
    }

    @Override
    public void onDownloadStart(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onDownloadStart -> " + pkgName);
    }

    @Override
    public void onDownloadSuccess(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onDownloadSuccess -> " + pkgName);
    }

    @Override
    public void onDownloadWaiting(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onDownloadWaiting -> " + pkgName);
    }

    @Override
    public void onInstallFail(int id, @NotNull String pkgName, int errorCode, @NotNull String errorMsg) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onInstallFail -> " + pkgName);
    }

    @Override
    public void onInstallStart(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onInstallStart -> " + pkgName);
    }

    @Override
    public void onInstallSuccess(int id, @NotNull String pkgName) {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onInstallSuccess -> " + pkgName);
    }

    @Override
    public void onServiceShutdown() {
        SDKLog.INSTANCE.i("DownloadByGcOrMarket", "onServiceShutdown");
    }
}
