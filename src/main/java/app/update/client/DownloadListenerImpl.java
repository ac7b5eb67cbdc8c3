package app.update.client;

import app.activity.ApiManager;
import app.activity.AppContextHolder;
import app.download.DownloadCallback;

import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamesdk.okdownload.e_2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DownloadListenerImpl extends DownloadCallback {

    DownloadListenerImpl() {
    }

    @Override
    public void onProgress(@NotNull e_2 task,
        int progress) {
        Intrinsics.checkNotNullParameter(task, "task");
        UpdateClientManager.setCurrentTask(task);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.Companion.getAppContext(), new DownLoadResultBean("progress", progress, null, 4, null));
    }

    @Override
    public void onSuccess(@NotNull String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        UpdateClientManager.setCurrentTask(null);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.Companion.getAppContext(), new DownLoadResultBean("success", 100, filePath));
    }

    @Override
    public void onError() {
        UpdateClientManager.setCurrentTask(null);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.Companion.getAppContext(), new DownLoadResultBean("error", 0, null, 6, null));
    }

    @Override
    public void onCancel() {
        UpdateClientManager.setCurrentTask(null);
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.Companion.getAppContext(), new DownLoadResultBean("cancel", 0, null, 6, null));
    }

    @Override
    public void onStart(@NotNull e_2 task) {
        Intrinsics.checkNotNullParameter(task, "task");
        ApiManager.INSTANCE.reportDownloadResult(AppContextHolder.Companion.getAppContext(), new DownLoadResultBean("taskStart", 0, null, 6, null));
        UpdateClientManager.setCurrentTask(task);
    }
}
