/*
 * Relays one download's lifecycle to the host through ApiManager.reportDownloadResult, each event
 * as a DownLoadResultBean of status, percentage and file path. It also keeps UpdateClientManager's
 * current task in step so a cancel request can reach it: start and progress store the task, while
 * success, error and cancel clear it.
 */
package app.update.client;

import app.activity.ApiManager;
import app.activity.AppContextHolder;
import app.download.DownloadCallback;

import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.liulishuo.okdownload.DownloadTask;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DownloadListenerImpl extends DownloadCallback {

    /**
     * Package-private because UpdateClientManager.startDownload creates a fresh instance for every
     * enqueued request.
     */
    DownloadListenerImpl() {
    }

    @Override
    public void onProgress(@NotNull DownloadTask task,
        int progress) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Stored again on every progress event, so the tracked task stays the running one.
        UpdateClientManager.setCurrentTask(task);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.instance.getAppContext(), new DownLoadResultBean("progress", progress, ""));
    }

    @Override
    public void onSuccess(@NotNull String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        UpdateClientManager.setCurrentTask(null);
        // Success always reports 100 together with the saved file path; error and cancel send 0
        // and an empty path.
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.instance.getAppContext(), new DownLoadResultBean("success", 100, filePath));
    }

    @Override
    public void onError() {
        UpdateClientManager.setCurrentTask(null);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.instance.getAppContext(), new DownLoadResultBean("error", 0, ""));
    }

    @Override
    public void onCancel() {
        UpdateClientManager.setCurrentTask(null);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.instance.getAppContext(), new DownLoadResultBean("cancel", 0, ""));
    }

    @Override
    public void onStart(@NotNull DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.instance.getAppContext(), new DownLoadResultBean("taskStart", 0, ""));
        UpdateClientManager.setCurrentTask(task);
    }
}
