/*
 * Singleton that starts or cancels downloads, opens the game center, app market or browser, and
 * installs downloaded packages for requests from other processes. Downloads go to DownloadManager
 * with a new DownloadListenerImpl, which stores the running task in the static currentTask that
 * handleDownloadState uses to cancel. Work that needs an Activity is wrapped in the action classes
 * and handed to VisibleActivityChecker.runWhenVisible.
 */
package app.update.client;

import android.content.Intent;
import android.net.Uri;

import app.download.listener.DownloadStatusListener;
import app.activity.AppContextHolder;
import app.activity.VisibleActivityChecker;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.GcOrMarketDownloader;
import app.download.MainThreadHelper;
import sdk.helper.ApkInstaller;

import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.liulishuo.okdownload.DownloadTask;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpdateClientManager extends DownloadStatusListener {

    @NotNull
    public static final UpdateClientManager INSTANCE = new UpdateClientManager();

    @NotNull
    private static final String TAG = "UpdateClientManager";

    /**
     * Only one task is tracked; a second download overwrites it on start or progress, and any
     * terminal event sets it to null.
     */
    @Nullable
    private static DownloadTask currentTask;

    private UpdateClientManager() {
    }

    @NotNull
    public static String getTAG() {
        return TAG;
    }

    public static void setCurrentTask(@Nullable DownloadTask task) {
        currentTask = task;
    }

    /**
     * Only the URL and package name are copied from the bean, and each call enqueues a separate
     * download with its own listener.
     */
    private void startDownload(StartDownloadBean startDownloadBean) {
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(startDownloadBean.getUrl());
        downloadRequest.setPackageName(startDownloadBean.getPackageName());
        DownloadManager.getInstance().enqueue(new DownloadListenerImpl(), downloadRequest);
    }

    public final void handleJumpMarket(@NotNull final JumpMarketDetailBean jumpMarketDetailBean) {
        Intrinsics.checkNotNullParameter(jumpMarketDetailBean, "jumpMarketDetailBean");
        Object valueOf;

        try {
            // A null jump resource makes this String switch throw NullPointerException, which the
            // catch below only logs.
            switch (jumpMarketDetailBean.getJumpResource()) {
                case "jump_resource_game_center": {

                    // 跳转到游戏中心的thirdsource固定为当前包名
                    String packageName = AppContextHolder.instance.getAppContext().getPackageName();

                    String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&" + "autodownload=%3s", packageName, packageName, jumpMarketDetailBean.isAutoDownload() ? "1" : "0");
                    String url = format.replace(" ", "");
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(67108864);
                    intent.addFlags(268435456);

                    // 延迟启动
                    MainThreadHelper.INSTANCE.postDelayed(() -> launchIntent(intent),
                                                          50L);

                    valueOf = kotlin.Unit.INSTANCE;
                    break;
                }

                case "jump_resource_app_market": {
                    com.hihonor.dlinstall.DownloadRequest task = GcOrMarketDownloader.INSTANCE.createDownloadRequest(jumpMarketDetailBean.getPackageName());
                    SDKLog.INSTANCE.i(getTAG(), "checkAppMarketDeeplinkAndJump ");

                    // The market request is built now, but launching it waits until an Activity is
                    // visible.
                    VisibleActivityChecker.Companion.getInstance().runWhenVisible(new TaskLaunchAction(task));

                    valueOf = kotlin.Unit.INSTANCE;
                    break;
                }

                case "jump_resource_open_browser": {
                    ApkInstaller.INSTANCE.openBrowser(jumpMarketDetailBean.getUrl());

                    valueOf = kotlin.Unit.INSTANCE;
                    break;
                }

                default: {
                    valueOf = kotlin.Unit.INSTANCE;
                    break;
                }
            }
        } catch (Throwable th) {
            // Only failures while choosing and starting an action land here; the delayed
            // game-center launch runs after this method returns, outside this try.
            SDKLog.INSTANCE.e(getTAG(), String.valueOf(th.getMessage()));
        }
    }

    public final void handleDownloadState(@NotNull StartDownloadBean startDownloadBean) {
        Intrinsics.checkNotNullParameter(startDownloadBean, "startDownloadBean");
        String downLoadState = startDownloadBean.getDownLoadState();
        if (Intrinsics.areEqual(downLoadState, "download_start")) {
            startDownload(startDownloadBean);
            return;
        }
        // States other than download_start and download_cancel are ignored, and a cancel with no
        // tracked task does nothing.
        if (Intrinsics.areEqual(startDownloadBean.getDownLoadState(), "download_cancel")) {
            DownloadTask task = currentTask;
            if (task != null) {
                task.cancel();
            }
        }
    }

    public final void installPackage(@NotNull String filePath, boolean isHonorService) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // The action writes into this holder, so the log shows the real result only if
        // runWhenVisible ran it before returning; otherwise the holder still reads false.
        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        VisibleActivityChecker.Companion.getInstance().runWhenVisible(new InstallAction(booleanRef, filePath, isHonorService));
        SDKLog.INSTANCE.d(getTAG(), " sdk downloadSuccess end installPackageNormal: " + booleanRef.element);

    }

    /**
     * Runs 50 ms after handleJumpMarket posts it, then defers startActivity until an Activity is
     * visible.
     */
    private static final void launchIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$intent");
        VisibleActivityChecker companion = VisibleActivityChecker.Companion.getInstance();
        companion.runWhenVisible(new IntentLaunchAction(intent));

    }
}
