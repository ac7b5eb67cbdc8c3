/*
 * Receives per-task events of a package's download and install, each keyed by task id and package
 * name so several tasks can share one listener. Failures carry an error code and message, and
 * onServiceShutdown carries no task because it concerns the service itself.
 */
package com.hihonor.dlinstall;

import org.jetbrains.annotations.NotNull;

/**
 * Download and install events of one package, as the download-install service reports them.
 */
public interface DownloadCallback {
    void onDownloadStart(int taskId, @NotNull String pkgName);

    void onDownloadProgress(int taskId, @NotNull String pkgName, long downloaded, long total, float progress);

    void onDownloadWaiting(int taskId, @NotNull String pkgName);

    void onDownloadPause(int taskId, @NotNull String pkgName);

    void onDownloadSuccess(int taskId, @NotNull String pkgName);

    void onDownloadFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg);

    void onInstallStart(int taskId, @NotNull String pkgName);

    void onInstallSuccess(int taskId, @NotNull String pkgName);

    void onInstallFail(int taskId, @NotNull String pkgName, int errorCode, @NotNull String errorMsg);

    void onServiceShutdown();
}
