/*
 * Bridges fallback download commands to DownloadManager and reports every download callback back
 * through FallbackApiManager as a DownLoadResultBean. Each bean carries a status string, a percent
 * and a file path. The active DownloadTask is kept in the static downloadTask field, which the
 * callbacks write through setTask, so that a later cancel command can reach it. onDownloadState
 * dispatches start and cancel commands. onDownloadSuccess2 installs a finished file through
 * ApkInstaller and reports the download type that the installer passes back.
 */
package api.fallback;

import app.activity.AppContextHolder;
import app.activity.VisibleActivityChecker;
import app.download.DownloadCallback;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.listener.DownloadStatusListener;
import sdk.helper.ApkInstaller;

import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.liulishuo.okdownload.DownloadTask;

import kotlin.jvm.internal.Ref;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateClientManager extends DownloadStatusListener {
    @NotNull
    public static final UpdateClientManager INSTANCE = new UpdateClientManager();
    @NotNull
    private static final String TAG = "UpdateClientManager";
    @Nullable
    private static DownloadTask downloadTask;

    private UpdateClientManager() {
    }

    private final void startDownload(StartDownloadBean startDownloadBean) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(startDownloadBean.getUrl());
        request.setPackageName(startDownloadBean.getPackageName());
        // Each enqueue gets its own callback, but all callbacks share the single downloadTask
        // slot, so a second concurrent download replaces the task that a cancel would reach.
        DownloadManager.getInstance().enqueue(new DownloadCallback() {
            @Override
            public void onCancel() {
                setTask(null);
                FallbackApiManager.INSTANCE.downloadResultUpdate(
                        AppContextHolder.instance.getAppContext(),
                        new DownLoadResultBean("cancel", 0, ""));
            }

            @Override
            public void onError() {
                setTask(null);
                FallbackApiManager.INSTANCE.downloadResultUpdate(
                        AppContextHolder.instance.getAppContext(),
                        new DownLoadResultBean("error", 0, ""));
            }

            @Override
            public void onProgress(@NotNull DownloadTask task, int progress) {
                // Progress updates also store the task again, then forward the percent with an
                // empty path.
                setTask(task);
                FallbackApiManager.INSTANCE.downloadResultUpdate(
                        AppContextHolder.instance.getAppContext(),
                        new DownLoadResultBean("progress", progress, ""));
            }

            @Override
            public void onSuccess(@NotNull String filePath) {
                // Success reports 100 and the downloaded file path; the other end states report 0
                // and an empty path.
                setTask(null);
                FallbackApiManager.INSTANCE.downloadResultUpdate(
                        AppContextHolder.instance.getAppContext(),
                        new DownLoadResultBean("success", 100, filePath));
            }

            @Override
            public void onStart(@NotNull DownloadTask task) {
                FallbackApiManager.INSTANCE.downloadResultUpdate(
                        AppContextHolder.instance.getAppContext(),
                        new DownLoadResultBean("taskStart", 0, ""));
                setTask(task);
            }
        }, request);
    }

    public final void onDownloadState(@NotNull StartDownloadBean startDownloadBean) {
        // States other than download_start and download_cancel are ignored, and a cancel with no
        // stored task does nothing.
        if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_start")) {
            startDownload(startDownloadBean);
            return;
        }
        if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_cancel")) {
            DownloadTask task = downloadTask;
            if (task != null) {
                task.cancel();
            }
        }
    }

    // Installs the downloaded package once an activity is visible
    public final void onDownloadSuccess2(@NotNull String filePath, boolean isHonorService) {
        // A mutable holder lets the lambda record the boolean result of installPackage for the log
        // below.
        Ref.BooleanRef isInstall = new Ref.BooleanRef();
        VisibleActivityChecker.Companion.getInstance().runWhenVisible(context -> {
            isInstall.element = ApkInstaller.INSTANCE.installPackage(context, filePath, isHonorService, it -> {
                // The installer calls back with a report source string, which becomes reportFrom
                // of the download-type event.
                ReportManager.INSTANCE.reportDownloadType(it);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        // The log reads the flag as it stands at this point; if runWhenVisible has not yet run the
        // action, the flag still shows its default false.
        SDKLog.INSTANCE.d(TAG, " sdk downloadSuccess end installPackageNormal: " + isInstall.element);
    }

    public static final void setTask(DownloadTask t) {
        downloadTask = t;
    }
}
