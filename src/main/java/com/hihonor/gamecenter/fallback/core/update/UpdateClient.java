/*
 * Runs two update flows for one session, plus a side download of an offline H5 package. In the
 * service flow, checkHonorServiceUpdate compares the installed service APK with a server answer
 * and, when an update is offered, shows a prompt. It then downloads the APK in-process, verifies
 * its SHA-256 signature and hands the file to an install activity. In the self-update flow,
 * checkAutoSelfUpdate or startAutoSelfCheck asks the service bridge to download the game APK, and
 * the bridge reports each state back through onDownLoadResult. Mutable fields carry the callbacks
 * and bean between these entry points and the later asynchronous callbacks, and every dialog goes
 * through the session scheduler.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import app.context.AppContext;
import app.sdk.util.DeviceInfo2;
import app.sdk.util.PackageUtils;
import offline.cache.OfflinePackageManager;
import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.DigestAlgorithm;
import app.sdk.api.util.NetworkState;
import app.sdk.core.common.base.util.SignatureVerifier;
import app.sdk.api.util.ToastUtil;
import app.activity.VisibleActivityChecker;
import app.download.DownloadCallback;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.resource.ResourceIdResolver;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.NewApkInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.UnionPluginSysConfigValue;
import com.hihonor.gamecenter.fallback.core.dialog.business.DeepLinkHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.DownloadProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.ResultCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.WarningCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.liulishuo.okdownload.DownloadTask;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 荣耀id服务管理类
 */
public final class UpdateClient {
    /**
     * Holds no members; its private constructor is reachable only from inside this class, so this
     * field is the only instance.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * Log tag passed to the log calls that take one; several log calls in this class pass only a
     * message and do not use it.
     */
    private final String tag = "UpdateClient";

    /**
     * Supplies the scheduler for dialogs, the service bridge for downloads, jumps and preferences,
     * the notification handler for reports, and the update manager. It also supplies the
     * isAutoRetry flag that several paths check so they can stop before showing UI or downloading.
     */
    @NotNull
    private final Session session;

    /**
     * Set by checkAutoSelfUpdate and startAutoSelfCheck and read later by the download-result
     * handlers. The error dialog handlers assert it is non-null, so one of those entry methods
     * must run before an "error" state is delivered.
     */
    @Nullable
    private AppInfoBtoBean appInfo;

    /**
     * Listener of the current self-update; completed on success or on closing an error dialog,
     * failed with 302 when a forced update is abandoned.
     */
    @Nullable
    private ResultCallback autoSelfCheckListener;

    /**
     * Optional observer of the self-update download, told of success, cancel and offline error.
     * showErrorDialog also calls it when the service APK download fails offline.
     */
    @Nullable
    private DownloadCallback downloadListener;

    /**
     * Callback of the pending service update check. It is held from the server answer until a
     * terminal outcome, then set to null so onHonorServiceInstallFinish reports to it at most
     * once.
     */
    @Nullable
    private ApkDownloadCallback honorServiceListener;

    /**
     * Delay in milliseconds, 500, that lets the final message on the progress dialog show before
     * the dialog closes or the next step starts.
     */
    private final long timeoutMillis = 500L;

    /**
     * Last server answer that offered a service update; handed back to honorServiceListener once
     * installation finishes.
     */
    @Nullable
    private ApkDownloadInfoBean apkDownloadInfo;

    public UpdateClient(@NotNull Session session) {
        this.session = session;
    }

    /**
     * 显示升级弹窗
     *
     * @param isForceUpdate 是否强制更新
     * @param callback 升级回调
     * @param honorServiceDownloadAddress  下载信息
     */
    private void showUpdateDialog(boolean isForceUpdate, ApkDownloadCallback callback, ApkDownloadInfoBean honorServiceDownloadAddress) {
        // In auto-retry mode no prompt is shown and the pending callback is dropped without being
        // called.
        if (session.isAutoRetry()) {
            honorServiceListener = null;
            return;
        }
        // Each of the three dialog outcomes ends the pending check, either here or through the
        // download started on confirm.
        session.getScheduler().showUpdateInstallDialog(isForceUpdate, new DialogListener() {
            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                // Reports "1" for confirm here and "2" for cancel below, together with whether the
                // update was forced.
                session.getNotificationHandler().reportClick("1", isForceUpdate);
                if (callback != null) {
                    // onComplete fires before the download starts, so the caller learns the prompt
                    // closed. The final outcome arrives later through onResult or onError from the
                    // WarningCallback below.
                    callback.onComplete();
                }
                // The auto-retry flag is read again because it may have changed while the prompt
                // was on screen.
                if (session.isAutoRetry()) {
                    dialog.dismiss();
                    return;
                }
                dialog.dismiss();
                // startDownload reports a user cancel through onError, code 504, and that becomes
                // onResult(true, info) here. Its warnings, 506 or 511 for failed verification, a
                // closed error dialog or no network, are passed to the caller's onError unchanged.
                startDownload(honorServiceDownloadAddress, isForceUpdate, new WarningCallback() {
                    @Override
                    public void onError(int errorCode, @NotNull String message) {
                        if (callback != null) {
                            callback.onResult(true, honorServiceDownloadAddress);
                        }
                        honorServiceListener = null;
                    }

                    @Override
                    public void onWarning(int code, @NotNull String message) {
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                        honorServiceListener = null;
                    }
                });
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    // Dismissing the prompt without a choice is reported as error code 2 with an
                    // empty message.
                    callback.onError(2, "");
                }
                honorServiceListener = null;
            }

            @Override
            public void onCancel() {
                session.getNotificationHandler().reportClick("2", isForceUpdate);
                if (callback != null) {
                    callback.onResult(true, honorServiceDownloadAddress);
                }
                honorServiceListener = null;
                if (session.isAutoRetry()) {
                    return;
                }
                // Reads the stored flag asynchronously. Only an optional update declined while the
                // service APK is installed records the cancel time, which checkHonorServiceUpdate
                // later uses to stay quiet for seven days.
                session.getServiceBridge().getPreferenceData("sp_key_is_exist_honor_service", false,(isExist) -> {
                    if (!isForceUpdate) {
                        if (isExist) {
                            session.getServiceBridge().putPreferenceData("sp_key_cancel_update_time", System.currentTimeMillis());
                        }
                    }
                    return Unit.INSTANCE;
                });

            }
        });
    }

    /**
     * 显示下载进度
     * @param isForceUpdate     是否强制更新
     * @param isTask            是否下载任务
     * @param mCurrentTask      当前下载任务
     */
    private void showDownloadProgress(boolean isForceUpdate, boolean isTask, DownloadTask mCurrentTask) {
        // isTask true means the download runs in-process and mCurrentTask is the task to cancel;
        // false means the service bridge runs it.
        session.getScheduler().showDownloadProgressDialog(isForceUpdate, isTask, new DialogListener(){
            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
            }

            @Override
            public void onDismiss() {
                // A dismiss shows the same dialog again with the same arguments, so the user can
                // leave it only through cancel.
                showDownloadProgress(isForceUpdate, isTask, mCurrentTask);
            }

            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i("downLoadResultUpdate start showProgressDialog cancel ");
                // In-process downloads are cancelled on the task itself. Bridge downloads are
                // cancelled by sending a "download_cancel" request that carries no package or URL.
                if (isTask){
                    if (mCurrentTask != null) {
                        mCurrentTask.cancel();
                    }
                }else {
                    session.getServiceBridge().startDownload(new StartDownloadBean("download_cancel", "", ""));
                }
            }
        });
    }

    /**
     * 检查应用商城Deeplink跳转
     * @param autoSelfCheckListener     自动升级回调
     * @return 是否已跳转应用市场
     */
    private boolean checkAppMarketDeeplinkAndJump( ResultCallback autoSelfCheckListener) {
        boolean flag = false;
        try {
            // When the market package is installed, the bridge opens its detail page for the
            // session package and the method returns true, so checkAutoSelfUpdate skips its own
            // download.
            PackageInfo packageInfo = PackageUtils.INSTANCE.getPackageInfo(AppContext.INSTANCE.getAppContext(), "com.hihonor.appmarket");
            if (packageInfo != null) {
                session.getServiceBridge().jumpMarketDetail(new JumpMarketDetailBean("jump_resource_app_market", session.getPackageName(), true, ""));
                SDKLog.INSTANCE.i(tag, "checkAppMarketDeeplinkAndJump  onCancel");
                if (autoSelfCheckListener != null) {
                    autoSelfCheckListener.onComplete();
                }
                flag = true;
            }
            return flag;
        } catch (Exception e) {
            // Any exception in the lookup or the jump reports 511 to the listener and returns
            // false, so the caller goes on to its own download path.
            SDKLog.INSTANCE.e(String.valueOf(e.getMessage()));
            if (autoSelfCheckListener != null) {
                autoSelfCheckListener.onError(511, "Cancel the installation");
            }
            return false;
        }
    }

    /**
     * 跳转游戏中心升级
     */
    private void jumpToGameCenter() {
        // The APK name is used both as the target apkname and as the thirdsourceid in the link.
        String packageName = session.getApkName();
        // "%1s" is a width of one, not a position. A non-empty name is inserted as is, while an
        // empty name would become a single space.
        String format = String.format("gamecenter://contents?pageid=1002&apkname=%1s&thirdsourceid=%2s&autodownload=%3s", Arrays.copyOf(new Object[]{packageName,packageName,"1"}, 3));
        // Removes every space from the formatted link, including any padding produced by the
        // format above.
        String deepLinkHonorUrl = StringsKt.replace(format, " ", "", false);
        DeepLinkHelper deepLinkHelper = new DeepLinkHelper();
        Uri uri = Uri.parse(deepLinkHelper.appendSourceInfo(deepLinkHonorUrl, session.getApkName(), "11", "01"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the activity start from a context that is not an activity; CLEAR_TOP
        // clears activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SDKLog.INSTANCE.d(tag, "gameCenter Automatic Update jump");
        session.getServiceBridge().startActivity(intent);
    }

    /**
     * 下载任务开始，显示下载进度弹窗
     * @param client            client
     */
    private static final void onTaskStart(UpdateClient client) {
        // Runs only when a self-update has stored appInfo. Its forced flag decides the dialog
        // mode, and isTask is false, so cancel goes back through the bridge.
        if (client.appInfo != null) {
            client.showDownloadProgress(client.appInfo.getForceUpdate(), false, null);
            DownloadProgressDialog dialog = client.session.getScheduler().getDownloadProgressDialog();
            if (dialog != null) {
                  ResourceIdResolver resourceIdResolver=ResourceIdResolver.INSTANCE;
                  AppContext appContext=AppContext.INSTANCE;
                  Context  context=appContext.getAppContext();
                  String resourceId="game_sdk_game_service_downloading";
                  int  valuesId= ResourceIdsString.DOWNLOADING;
                  // The message is resolved from the string name and the ResourceIdsString id
                  // together through ResourceIdResolver.
                  dialog.setMessage(resourceIdResolver.getStringId(context,resourceId,valuesId));
            }
            SDKLog.INSTANCE.i("downLoadResultUpdate start  showProgressDialog");
        }
    }

    /**
     * 会话已自动重试时，提示下载取消
     * @param client            client
     */
    private static final void onProgressCancel(UpdateClient client) {
        // Used when a progress state arrives during auto-retry. It shows the cancel text, closes
        // the dialog after timeoutMillis and tells downloadListener the download was cancelled. It
        // sends no cancel request to the bridge.
        DownloadProgressDialog dialog = client.session.getScheduler().getDownloadProgressDialog();
        if (dialog != null) {ResourceIdResolver resourceIdResolver=ResourceIdResolver.INSTANCE;
            AppContext appContext=AppContext.INSTANCE;
            Context  context=appContext.getAppContext();
            String resourceId="game_sdk_download_cancel";
            int  valuesId=ResourceIdsString.CANCEL;
            DownloadProgressDialog data=  dialog.setMessage(resourceIdResolver.getStringId(context,resourceId,valuesId));
            if (data != null) {
                data.dismissDelayed(client.timeoutMillis);
            }
        }
        DownloadCallback downloadCallback = client.downloadListener;
        if (downloadCallback != null) {
            downloadCallback.onCancel();
        }
    }

    /**
     * 下载成功后安装并通知回调
     * @param client            client
     * @param params            下载结果
     */
    private static final void onDownloadSuccessTask(UpdateClient client, DownLoadResultBean params) {
        // With a progress dialog showing, the install starts only after the 500 ms delay, so the
        // two callbacks below usually run before the install begins.
        client.selfDownloadSuccess(params.getFilePath(), false);
        DownloadCallback downloadCallback = client.downloadListener;
        if (downloadCallback != null) {
            downloadCallback.onSuccess(params.getFilePath());
        }
        SDKLog.INSTANCE.i(client.tag, "down load success  onCancel");
        ResultCallback resultCallback = client.autoSelfCheckListener;
        if (resultCallback != null) {
            resultCallback.onComplete();
        }
    }

    /**
     * 下载取消，提示取消并通知回调
     * @param client            client
     */
    private static final void onDownloadCancel(UpdateClient client) {
        // Shows the cancel text on the progress dialog, closes it after timeoutMillis and then
        // reports onCancel to downloadListener.
        DownloadProgressDialog dialog = client.session.getScheduler().getDownloadProgressDialog();
        if (dialog != null) {
            ResourceIdResolver resourceIdResolver=ResourceIdResolver.INSTANCE;
            AppContext appContext=AppContext.INSTANCE;
            Context  context=appContext.getAppContext();
            String resourceId="game_sdk_download_cancel";
            int  valuesId=ResourceIdsString.CANCEL;
           DownloadProgressDialog downloadProgressDialog= dialog.setMessage( resourceIdResolver.getStringId(context,resourceId,valuesId));
            if (downloadProgressDialog != null) {
                downloadProgressDialog.dismissDelayed(client.timeoutMillis);
            }
        }
        DownloadCallback downloadCallback = client.downloadListener;
        if (downloadCallback != null) {
            downloadCallback.onCancel();
        }
    }

    /**
     * 下载失败，显示错误弹窗并允许重试
     * @param client            client
     */
    private static final void onDownloadError(UpdateClient client) {
        // The empty WarningCallback means the offline branch of showErrorDialog reports nothing
        // through it, although downloadListener still gets onError there.
        client.showErrorDialog(new WarningCallback() {
            @Override
            public void onError(int code, @NotNull String message) {
            }

            @Override
            public void onWarning(int code, @NotNull String message) {
            }
        }, new DialogListener() {
            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                // Retry closes both dialogs and runs checkAutoSelfUpdate again with the stored
                // state. That repeats the market check, so if the market package is installed by
                // then, the retry jumps there instead of downloading.
                dialog.dismiss();
                client.session.getScheduler().dismissDownloadProgressDialog();
                AppInfoBtoBean bean = client.appInfo;
                // Intrinsics.checkNotNull throws when appInfo or the listener is null, so retry
                // needs a completed entry call.
                Intrinsics.checkNotNull(bean);
                ResultCallback callback = client.autoSelfCheckListener;
                Intrinsics.checkNotNull(callback);
                client.checkAutoSelfUpdate(bean, callback, client.downloadListener);
            }

            @Override
            public void onDismiss() {
                AppInfoBtoBean bean = client.appInfo;
                Intrinsics.checkNotNull(bean);
                // Closing the error dialog abandons a forced update with 302, while an optional
                // one completes normally so the caller can go on without it.
                if (bean.getForceUpdate()) {
                    ResultCallback callback = client.autoSelfCheckListener;
                    if (callback != null) {
                        callback.onError(302, "Cancel the installation");
                    }
                } else {
                    SDKLog.INSTANCE.i("downloadError   mOnAutoSelfCheckListener onCancel");
                    ResultCallback callback = client.autoSelfCheckListener;
                    Intrinsics.checkNotNull(callback);
                    callback.onComplete();
                }
            }

            @Override
            public void onCancel() {
                // Cancel follows the same rule as dismiss: 302 for a forced update, onComplete
                // otherwise.
                AppInfoBtoBean bean = client.appInfo;
                Intrinsics.checkNotNull(bean);
                if (bean.getForceUpdate()) {
                    ResultCallback callback = client.autoSelfCheckListener;
                    if (callback != null) {
                        callback.onError(302, "Cancel the installation");
                    }
                } else {
                    SDKLog.INSTANCE.i("downloadError   mOnAutoSelfCheckListener onCancel");
                    ResultCallback callback = client.autoSelfCheckListener;
                    Intrinsics.checkNotNull(callback);
                    callback.onComplete();
                }
            }
        });
    }

    /**
     *  开始下载
     *
     */
    private void startDownload(ApkDownloadInfoBean honorServiceDownloadAddress, boolean isForceUpdate, WarningCallback warningCallBack) {
        // With no network, only the no-network dialog is shown, and every outcome of that dialog
        // reports warning 506 to warningCallBack.
        if (!NetworkState.INSTANCE.isAvailable()) {
            showNoNetworkDialog(warningCallBack);
            return;
        }
        DownloadRequest request = new DownloadRequest();
        NewApkInfoBean data;
        // The URL comes from the info's data and is null when either the info or its data is
        // missing.
        request.setUrl(honorServiceDownloadAddress != null && (data = honorServiceDownloadAddress.getData()) != null ? data.getDownloadUrl() : null);
        // Tags the request with the service APK package name.
        request.setPackageName("com.hihonor.id");
        DownloadManager.getInstance().enqueue(new DownloadCallback() {
            @Override
            public void onStart(@NotNull DownloadTask task) {
                // On start, the event and the download click are reported, and the progress dialog
                // is opened with isTask true, so its cancel cancels this task directly.
                session.getNotificationHandler().reportDownloadEvent();
                session.getNotificationHandler().reportDlClick("1", isForceUpdate);
                showDownloadProgress(isForceUpdate, true, task);
                DownloadProgressDialog dialog = session.getScheduler().getDownloadProgressDialog();
                if (dialog != null) {
                    // Resets the bar to 0 in case the dialog still shows the progress of an
                    // earlier attempt.
                    dialog.setProgress(0);
                    ResourceIdResolver resourceIdResolver=ResourceIdResolver.INSTANCE;
                    AppContext appContext=AppContext.INSTANCE;
                    Context  context=appContext.getAppContext();
                    String resourceId="game_sdk_game_service_downloading";
                    int  valuesId=ResourceIdsString.DOWNLOADING;
                    dialog.setMessage(resourceIdResolver.getStringId(context,resourceId,valuesId));
                }
            }

            @Override
            public void onProgress(@NotNull DownloadTask task, int progress) {
                // Progress is dropped when no progress dialog exists.
                DownloadProgressDialog dialog = session.getScheduler().getDownloadProgressDialog();
                if (dialog != null) {
                    dialog.setProgress(progress);
                }
            }

            @Override
            public void onSuccess(@NotNull String filePath) {
                session.getNotificationHandler().reportUpdateEvent();
                NewApkInfoBean data1;
                NewApkInfoBean data2;
                NewApkInfoBean data3;
                CharSequence sign;
                // The file is installed only when the info carries a non-empty sign and the
                // downloaded file matches it under SHA-256. A missing info, an empty sign or a
                // failed match falls through to the warning below.
                if (honorServiceDownloadAddress == null || (data1 = honorServiceDownloadAddress.getData()) == null || (sign = data1.getSign()) == null || sign.length() == 0) {
                } else if (!SignatureVerifier.verify(DigestAlgorithm.SHA256, honorServiceDownloadAddress != null && (data2 = honorServiceDownloadAddress.getData()) != null ? data2.getSign() : null, new File(filePath))) {
                }else {
                    // Passes the server version code and isHonorService true; the return skips the
                    // warning path.
                    onDownloadSuccess(honorServiceDownloadAddress != null && (data3 = honorServiceDownloadAddress.getData()) != null ? data3.getVersionCode() : null, warningCallBack, filePath, true);
                    return;
                }
                // Failed verification is reported as 511 for a forced update and 506 for an
                // optional one.
                if(isForceUpdate){
                    if(warningCallBack!=null){
                        warningCallBack.onWarning(511, "HONOR ID filed the installation");
                    }
                } else {
                    if(warningCallBack!=null){
                        warningCallBack.onWarning(506, "HONOR ID filed the installation");
                    }
                }
            }

            @Override
            public void onCancel() {
                // A cancelled task shows the cancel text and closes the dialog after the delay. It
                // then reports 504 through onError, which showUpdateDialog turns into
                // onResult(true, info).
                DownloadProgressDialog dialog = session.getScheduler().getDownloadProgressDialog();
                if (dialog != null) {
                    ResourceIdResolver resourceIdResolver=ResourceIdResolver.INSTANCE;
                    AppContext appContext=AppContext.INSTANCE;
                    Context  context=appContext.getAppContext();
                    String resourceId="game_sdk_download_cancel";
                    int  valuesId=ResourceIdsString.CANCEL;
                    DownloadProgressDialog data= dialog.setMessage(resourceIdResolver.getStringId(context,resourceId,valuesId));
                    if (data != null) {
                        data.dismissDelayed(timeoutMillis);
                    }
                }
                if (warningCallBack != null) {
                    warningCallBack.onError(504, "HONOR ID cancel the installation");
                }
            }

            @Override
            public void onError() {
                // Reports the failure as 506 before showing the error dialog, whatever the user
                // then chooses.
                session.getNotificationHandler().reportError(506, "HONOR ID download error");
                showErrorDialog(warningCallBack, new DialogListener() {
                    @Override
                    public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                        // Retry closes both dialogs and calls startDownload again with the same
                        // arguments, which builds a fresh request and checks the network again.
                        dialog.dismiss();
                        session.getScheduler().dismissDownloadProgressDialog();
                        startDownload(honorServiceDownloadAddress, isForceUpdate, warningCallBack);

                    }

                    @Override
                    public void onDismiss() {
                        // Leaving the error dialog gives up the download, reported as 511 when
                        // forced and 506 when optional.
                        if(isForceUpdate){
                            if(warningCallBack!=null){
                                warningCallBack.onWarning(511, "HONOR ID filed the installation");
                            }
                        } else {
                            if(warningCallBack!=null){
                                warningCallBack.onWarning(506, "HONOR ID filed the installation");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(isForceUpdate){
                            if(warningCallBack!=null){
                                warningCallBack.onWarning(511, "HONOR ID filed the installation");
                            }
                        } else {
                            if(warningCallBack!=null){
                                warningCallBack.onWarning(506, "HONOR ID filed the installation");
                            }
                        }
                    }
                });
            }
        }, request);
    }

    /**
     * 显示下载错误弹窗
     * @param warningCallBack       回调监听
     * @param clickListener         有网络时显示的弹窗监听
     */
    private void showErrorDialog(WarningCallback warningCallBack, DialogListener clickListener) {
        // Nothing happens unless a progress dialog is showing, in which case neither listener is
        // called.
        DownloadProgressDialog downloadpreogressdialog = session.getScheduler().getDownloadProgressDialog();
        if (downloadpreogressdialog != null) {
            ResourceIdResolver resourceIdResolver=ResourceIdResolver.INSTANCE;
            AppContext appContext=AppContext.INSTANCE;
            Context  context=appContext.getAppContext();
            String resourceId="game_sdk_download_error";
            int  valuesId=ResourceIdsString.ERROR;
           DownloadProgressDialog dialog= downloadpreogressdialog.setMessage(resourceIdResolver.getStringId(context,resourceId,valuesId));
            if (dialog != null) {
                // After the 500 ms delay the network is checked again. Online, the install-error
                // dialog takes clickListener, which holds the retry path; offline, the no-network
                // dialog takes warningCallBack and downloadListener is told of the error.
                dialog.dismissDelayedWithListener(
                        timeoutMillis,
                        () -> {
                            if (NetworkState.INSTANCE.isAvailable()) {
                                session.getScheduler().showInstallErrorDialog(clickListener);
                            } else {
                                SDKLog.INSTANCE.d(tag, "downloadError noNetwork");
                                showNoNetworkDialog(warningCallBack);
                                DownloadCallback downloadCallback = downloadListener;
                                if (downloadCallback != null) {
                                    downloadCallback.onError();
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * 下载成功后展示对应的UI
     * @param versionCode               版本号
     * @param callback                  回调监听
     * @param filePath                  文件路径
     * @param isHonorService            是否荣耀服务
     */
    private void onDownloadSuccess(Long versionCode, WarningCallback callback, String filePath, boolean isHonorService) {
        // With a progress dialog showing, it displays the success text at 100 percent and starts
        // the install after the delay. Without one, the same install steps run at once.
        DownloadProgressDialog dialog = session.getScheduler().getDownloadProgressDialog();
        if (dialog != null) {
            SDKLog.INSTANCE.d(tag, "downloadSuccess: " + filePath + " isHonorService: " + isHonorService);
            dialog.setMessage(ResourceIdResolver.INSTANCE.getStringId(AppContext.INSTANCE.getAppContext(),"game_sdk_download_success", ResourceIdsString.SUCCESS))
                    .setProgress(100)
                    .dismissDelayedWithListener(timeoutMillis, () -> {
                        // The install waits until an activity is visible, because the install
                        // activity is started from that activity.
                        VisibleActivityChecker.Companion.getInstance().runWhenVisible((activity) -> {
                            session.getNotificationHandler().reportInstallEvent();
                            // The last argument is the current time in milliseconds as a string.
                            // Only onInstalled leads to onHonorServiceInstallFinish, which reports
                            // to the pending listener.
                            InstallHonorIdActivity.Companion.start(versionCode, activity, filePath, isHonorService, String.valueOf(System.currentTimeMillis()), new InstallCallback() {
                                @Override
                                public void onInstalled() {
                                    SDKLog.INSTANCE.d(tag, "install honor id finish");
                                    onHonorServiceInstallFinish();
                                }

                                @Override
                                public void onNotInstalled() {
                                    // A file that is not the expected APK is reported to the
                                    // callback with the Not_installed_honorId code and message.
                                    SDKLog.INSTANCE.d(tag, "not honor id apk");
                                    if (callback != null) {
                                        callback.onWarning(ErrorCode.Not_installed_honorId.getCode(), ErrorCode.Not_installed_honorId.getMessage());
                                    }
                                }

                                @Override
                                public void onFailed() {
                                    // An install failure is only reported as an event here;
                                    // callback is not called, so honorServiceListener stays set.
                                    SDKLog.INSTANCE.d(tag, "install honor id fail");
                                    session.getNotificationHandler().reportError(ErrorCode.Not_installed_honorId.getCode(), ErrorCode.Not_installed_honorId.getMessage());
                                }
                            });
                            return Unit.INSTANCE;
                        });

                    });
        } else {
            VisibleActivityChecker.Companion.getInstance().runWhenVisible((activity) -> {
                session.getNotificationHandler().reportInstallEvent();
                InstallHonorIdActivity.Companion.start(versionCode, activity, filePath, isHonorService, String.valueOf(System.currentTimeMillis()), new InstallCallback() {
                    @Override
                    public void onInstalled() {
                        SDKLog.INSTANCE.d(tag, "download finish install honor id finish");
                        onHonorServiceInstallFinish();
                    }

                    @Override
                    public void onNotInstalled() {
                        SDKLog.INSTANCE.d(tag, "download finish not honor id apk");
                        if (callback != null) {
                            callback.onWarning(ErrorCode.Not_installed_honorId.getCode(), ErrorCode.Not_installed_honorId.getMessage());
                        }
                    }

                    @Override
                    public void onFailed() {
                        SDKLog.INSTANCE.d(tag, "download finish install honor id fail");
                        session.getNotificationHandler().reportError(ErrorCode.Not_installed_honorId.getCode(), ErrorCode.Not_installed_honorId.getMessage());
                    }
                });
                return Unit.INSTANCE;
            });
        }
        // Logged as soon as the install is scheduled, which is usually before it runs.
        SDKLog.INSTANCE.d(tag, "downloadSuccess end isHonorService: " + isHonorService);
    }

    /**
     * 下载成功展示成功UI
     * @param filePath              文件路径
     * @param isHonorService        是否荣耀服务
     */
    private void selfDownloadSuccess(String filePath, boolean isHonorService) {
        Ref.BooleanRef isInstall = new Ref.BooleanRef();
        // Installs the file through the bridge with installPackageNormal. With a progress dialog
        // showing, the install waits until the dialog closes after the delay.
        DownloadProgressDialog dialog = this.session.getScheduler().getDownloadProgressDialog();
        if (dialog != null) {
            SDKLog.INSTANCE.d(tag, "core selfDownloadSuccess: " + filePath + " isHonorService: " + isHonorService);
            dialog.setMessage(ResourceIdResolver.INSTANCE.getStringId(AppContext.INSTANCE.getAppContext(),"game_sdk_download_success", ResourceIdsString.SUCCESS))
                    .setProgress(100)
                    .dismissDelayedWithListener(timeoutMillis, () -> {
                        session.getServiceBridge().installPackageNormal(new InstallPackageBean(filePath, isHonorService));
                        SDKLog.INSTANCE.d(tag, "core selfDownloadSuccess dismiss installPackageNorma: " + isInstall.element);
                    });
        } else {
            session.getServiceBridge().installPackageNormal(new InstallPackageBean(filePath, isHonorService));
            SDKLog.INSTANCE.d(tag, "core selfDownloadSuccess progressDialog is null installPackageNorma: " + isInstall.element);
        }
        SDKLog.INSTANCE.d(tag, " core selfDownloadSuccess end isInstall: " + isInstall.element);
        if (isHonorService && isInstall.element) {
            session.getNotificationHandler().reportInstallEvent();
        }
    }

    /**
     * State is stored before anything else, so later onDownLoadResult calls can see it even when
     * the market jump or auto-retry ends this call early. Only a non-empty HTTP URL starts a
     * bridge download, whose states come back through onDownLoadResult. Otherwise a toast is shown
     * and the listener is not called.
     */
    public final void checkAutoSelfUpdate(
            @NotNull AppInfoBtoBean appInfoBtoBean,
            @NotNull ResultCallback onAutoSelfCheckListener,
            @Nullable DownloadCallback downloadListener
    ) {
        this.appInfo = appInfoBtoBean;
        this.autoSelfCheckListener = onAutoSelfCheckListener;
        this.downloadListener = downloadListener;
        if (!this.checkAppMarketDeeplinkAndJump(onAutoSelfCheckListener)) {
            CharSequence resource = appInfoBtoBean.getApkUrl();

            if (resource != null && resource.length() != 0 && DeviceInfo2.INSTANCE.isHttpUrl(appInfoBtoBean.getApkUrl())) {
                if (session.isAutoRetry()) {
                    return;
                }
                SDKLog.INSTANCE.i(tag, "downloadCPSelf start");
                session.getServiceBridge().startDownload(new StartDownloadBean("download_start", appInfoBtoBean.getPackageName(), appInfoBtoBean.getApkUrl()));
            }else {
                ToastUtil.INSTANCE.showToast(ResourceIdResolver.INSTANCE.getStringId(AppContext.INSTANCE.getAppContext(),"game_sdk_app_not_support_download", ResourceIdsString.NOT_SUPPORT_DOWNLOAD));
            }

        } else {
            SDKLog.INSTANCE.i(tag, "downloadCPSelf market");
        }
    }

    /**
     * Type 1 opens the game center link. Type 2 opens gcDetails directly only if it is non-empty,
     * the market version is supported and the device check passes. Any other case opens the market
     * detail page, and because type 1 never reaches that branch it always uses the app market
     * resource. For example, type 2 with an empty gcDetails goes to the market detail page. The
     * callback always completes afterwards.
     */
    @SuppressLint("SuspiciousIndentation")
    public final void checkGameCenterDeeplinkAndJump(@Nullable ResultCallback callback, int updateType,@Nullable String gcDetails) {
        if (updateType == 1) {
            jumpToGameCenter();
        } else if (updateType == 2 && gcDetails != null && gcDetails.length() != 0 && this.isAppMarketVersionSupported() && DeviceInfo2.INSTANCE.isHonorDevice()) {
            Uri uri = Uri.parse(gcDetails);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            SDKLog.INSTANCE.i(tag, "appMarket Automatic Update jump ");
            session.getServiceBridge().startActivity(intent);
        } else {
            String jumpAction = this.getJumpResource(updateType);
            session.getServiceBridge().jumpMarketDetail(new JumpMarketDetailBean(jumpAction, session.getPackageName(), true, ""));
        }
        SDKLog.INSTANCE.i(tag, "checkGCDeeplinkAndJump  onCancel");
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Without the service APK installed, the version name stays empty and the version code stays
     * 1, which is what the offline check and requestApkInfo then see. Whether the package exists
     * is stored for the prompt logic below and for showUpdateDialog.
     */
    public final void checkHonorServiceUpdate(@Nullable ApkDownloadCallback callback) {
        String tempStr = "";
        int tempCode = 1;
        long start= System.currentTimeMillis();
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        AppContext appContext = AppContext.INSTANCE;
        PackageInfo packageBaseApk = packageUtils.getPackageInfo(appContext.getAppContext(), "com.hihonor.id");
        if (packageBaseApk != null) {
            tempStr = packageBaseApk.versionName;
            tempCode = packageBaseApk.versionCode;
            this.session.getServiceBridge().putPreferenceData("sp_key_is_exist_honor_service", true);
            SDKLog.INSTANCE.i(tag, "base apk packageInfo: versionName: " + tempStr + "  versionCode：" + tempCode);
        } else {
            SDKLog.INSTANCE.i(tag, "base apk is not installed");
            this.session.getServiceBridge().putPreferenceData("sp_key_is_exist_honor_service", false);
        }
        String versionNameAM = tempStr;
        int versionCodeAM = tempCode;
        // When offline, an installed version code of 80300351 or higher returns onResult(false)
        // with an empty info and shows no UI. Anything lower shows the no-network dialog and
        // reports 404 with the localized hint. For example, an absent package has code 1 and takes
        // the 404 path.
        if (!NetworkState.INSTANCE.isAvailable()) {
            if (versionCodeAM >= 80300351) {
                if (callback != null) {
                    callback.onResult(false, new ApkDownloadInfoBean(new NewApkInfoBean("","","",0L,false)));
                }
                return;
            }
            showNoNetworkDialog(null);
            String stringId = appContext.getAppContext().getResources().getString(ResourceIdResolver.INSTANCE.getStringId(appContext.getAppContext(), "game_sdk_download_apk_net_error_hint", ResourceIdsString.game_sdk_download_apk_net_error_hint));
            if (stringId != null && callback != null) {
                callback.onError(404, stringId);
            }
            return;
        }
        // Asks for the newest APK info against the installed version code, which is 1 when the
        // package is absent.
        this.session.getUpdateManager().requestApkInfo(versionCodeAM, new ApkDownloadCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onResult(boolean isUpdateAPK, @Nullable ApkDownloadInfoBean honorServiceDownloadAddress) {
                // Adds the time this check took to a running total. For example, a stored 1200 and
                // a 300 ms check give 1500.
                session.getServiceBridge().getPreferenceData("sp_key_init_success_time",0L,(time) -> {
                    session.getServiceBridge().putPreferenceData("sp_key_init_success_time",time + (System.currentTimeMillis() - start));
                    return Unit.INSTANCE;
                });
                // Closes a network error dialog that may have been left open from an earlier
                // offline attempt.
                session.getScheduler().dismissNetworkErrorDialog();
                if (isUpdateAPK) {
                    // The info and callback are stored before any dialog, so
                    // onHonorServiceInstallFinish can report the result even after several
                    // asynchronous steps.
                    apkDownloadInfo = honorServiceDownloadAddress;
                    honorServiceListener = callback;
                    NewApkInfoBean data;
                    // The prompt logic runs only when the answer carries data.
                    if (honorServiceDownloadAddress != null && (data = honorServiceDownloadAddress.getData()) != null) {
                        session.getNotificationHandler().reportVersionUpdate(versionNameAM, data.getVersionName());
                        SDKLog.INSTANCE.i(tag, "isUpdate=" + data.getForceUpdate());
                        boolean isForceUpdate = data.getForceUpdate();
                       session.getServiceBridge().getPreferenceData("sp_key_is_exist_honor_service", false,(isExist) -> {
                           SDKLog.INSTANCE.i(tag, "forceUpdate -> " + isForceUpdate + ",isExistHonorService -> " + isExist);
                            // A forced update, or a missing service APK, always shows the prompt.
                            // Otherwise the last cancel time decides.
                            if (isForceUpdate || !isExist) {
                                showUpdateDialog(isForceUpdate, honorServiceListener, honorServiceDownloadAddress);
                                return Unit.INSTANCE;
                            }
                            session.getServiceBridge().getPreferenceData("sp_key_cancel_update_time", 0L,(times) -> {
                               // For example, a cancel three days ago gives 259200000 ms, below
                               // 604800000, so the result is false with no prompt. A never-stored
                               // time reads as 0 and always shows the prompt.
                               long currentTimes = times;
                                long currentTime = System.currentTimeMillis();
                                // 距上次取消升级不足七天则不再提示
                                if (currentTime - currentTimes < 604800000L) {
                                    SDKLog.INSTANCE.i(tag, "seven day No update Account apk >>>>>>>>>");
                                    if (callback != null) {
                                        callback.onResult(false, honorServiceDownloadAddress);
                                    }
                                } else {
                                    SDKLog.INSTANCE.i(tag, "seven day update Account apk >>>>>>>>>");
                                    showUpdateDialog(isForceUpdate, honorServiceListener, honorServiceDownloadAddress);

                                }
                                return Unit.INSTANCE;
                            });
                           return Unit.INSTANCE;
                        });
                    }
                } else {
                    SDKLog.INSTANCE.i(tag, "service apk no update.");
                    // No update is passed through as onResult(false, info).
                    if (callback != null) {
                        callback.onResult(isUpdateAPK, honorServiceDownloadAddress);
                    }
                }
            }

            @Override
            public void onError(int code, @NotNull String message) {
                // Server errors close any network dialog and pass the code and message to the
                // caller unchanged.
                session.getScheduler().dismissNetworkErrorDialog();
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * Works like checkAutoSelfUpdate without the market check, and it tests the network first.
     * When offline it reports 404 and returns before storing anything, so the fields keep the
     * values of the previous call.
     */
    public final void startAutoSelfCheck(@NotNull AppInfoBtoBean appInfoBtoBean, @NotNull ResultCallback onAutoSelfCheckListener, @Nullable DownloadCallback downloadListener) {
        if (!NetworkState.INSTANCE.isAvailable()) {
            SDKLog.INSTANCE.d(tag, "downLoadCPSelf noNetwork");
            showNoNetworkDialog(null);
            AppContext appContext = AppContext.INSTANCE;
            String stringId = appContext.getAppContext().getResources().getString(ResourceIdResolver.INSTANCE.getStringId(appContext.getAppContext(), "game_sdk_download_apk_net_error_hint", ResourceIdsString.game_sdk_download_apk_net_error_hint));
            onAutoSelfCheckListener.onError(404, stringId);
            return;
        }
        this.appInfo = appInfoBtoBean;
        this.autoSelfCheckListener = onAutoSelfCheckListener;
        this.downloadListener = downloadListener;

        CharSequence data = appInfoBtoBean.getApkUrl();
        if (data != null && data.length() != 0 && DeviceInfo2.INSTANCE.isHttpUrl(appInfoBtoBean.getApkUrl())) {
            if (session.isAutoRetry()) {
                return;
            }
            SDKLog.INSTANCE.i(tag, "downloadCPSelf start");
            session.getServiceBridge().startDownload(new StartDownloadBean("download_start", appInfoBtoBean.getPackageName(), appInfoBtoBean.getApkUrl()));
        }else {
            ToastUtil.INSTANCE.showToast(ResourceIdResolver.INSTANCE.getStringId(AppContext.INSTANCE.getAppContext(),"game_sdk_app_not_support_download", ResourceIdsString.NOT_SUPPORT_DOWNLOAD));
        }
    }


    /**
     * Returns false when the market package is absent. Otherwise it compares the version code with
     * 160033000, using the long version code on API 28 and above, where getLongVersionCode exists,
     * and the int versionCode below that.
     */
    public final boolean isAppMarketVersionSupported() {
        boolean b;
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        AppContext appContext = AppContext.INSTANCE;
        PackageInfo packageAM = packageUtils.getPackageInfo(appContext.getAppContext(), "com.hihonor.appmarket");
        if (packageAM != null) {
            if(Build.VERSION.SDK_INT >= 28 ){
                b = packageAM.getLongVersionCode()>=160033000L;
            }else {
                b=((long) packageAM.versionCode)>=160033000L;
            }
            return b;
        } else {
            return false;
        }
    }

    /**
     * Every outcome reports warning 506 to a non-null callback. Confirm first tries to open the
     * system settings and logs an ActivityNotFoundException instead of throwing it.
     */
    public final void showNoNetworkDialog(@Nullable WarningCallback callback) {
        SDKLog.INSTANCE.d(tag, "UpdateClient noNetwork  -> ");
        session.getScheduler().showNetworkErrorDialog(new DialogListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onWarning(506, "HONOR ID cancel the installation");
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onWarning(506, "HONOR ID cancel the installation");
                }
            }

            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    session.getServiceBridge().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    SDKLog.INSTANCE.e("noNetwork ActivityNotFoundException -> " + e.getMessage());
                }
                SDKLog.INSTANCE.i(tag, "noNetwork dismissFromUserClickToJumpToOtherApp");
                // Closed through dismissFromUserClickToJumpToOtherApp instead of a plain dismiss,
                // because the user is being sent to the settings app.
                dialog.dismissFromUserClickToJumpToOtherApp();
                if (callback != null) {
                    callback.onWarning(506, "HONOR ID filed the installation");
                }
            }
        });
    }

    /**
     * Always closes the progress dialog. Unless isDoubleClick returns true, it reports
     * onResult(false, apkDownloadInfo) once and clears the listener; otherwise the listener stays
     * set for a later call.
     */
    public final void onHonorServiceInstallFinish() {
        SDKLog.INSTANCE.d(tag, "honorServiceInstallFinish ->mOnHonorServiceCheckListener =" + honorServiceListener + " ");
        session.getScheduler().dismissDownloadProgressDialog();
        if(!DeviceInfo2.INSTANCE.isDoubleClick()){
            if (honorServiceListener != null) {
                honorServiceListener.onResult(false, apkDownloadInfo);
            }
            honorServiceListener = null;
        }
    }

    /**
     * Dispatches on the state string, and each handler runs through AsyncExecutor instead of on
     * the calling thread. Unknown states are ignored. Auto-retry changes only the "progress"
     * state, which then runs the cancel handling instead of updating the bar.
     */
    public final void onDownLoadResult(@NotNull DownLoadResultBean params) {
        SDKLog.INSTANCE.i("downLoadResultUpdate start params =" + params);
        if (Intrinsics.areEqual("taskStart", params.getDownLoadState())) {
            UpdateClient client = this;
                    AsyncExecutor.INSTANCE.execute(() -> onTaskStart(client));
                    return;

        } else if (Intrinsics.areEqual("progress", params.getDownLoadState())) {
            if (session.isAutoRetry()) {
                UpdateClient client = this;
                        AsyncExecutor.INSTANCE.execute(() -> onProgressCancel(client));
                        return;
            }
            UpdateClient client = this;
                    AsyncExecutor.INSTANCE.execute(()-> updateProgress(client,params));
                    return;


        } else if (Intrinsics.areEqual("success", params.getDownLoadState())) {
            UpdateClient client = this;
                    AsyncExecutor.INSTANCE.execute(()-> onDownloadSuccessTask(client,params));
                    return;

        } else if (Intrinsics.areEqual("cancel", params.getDownLoadState())) {
            UpdateClient client = this;
                    AsyncExecutor.INSTANCE.execute(()-> onDownloadCancel(client));
                    return;

        } else if (Intrinsics.areEqual("error", params.getDownLoadState())) {
            UpdateClient client = this;
                    AsyncExecutor.INSTANCE.execute(()-> onDownloadError(client));
                    return;

        }
    }

    /**
     * Copies the reported progress into the dialog; nothing happens when no progress dialog is
     * showing.
     */
    private static final void updateProgress(UpdateClient client, DownLoadResultBean params) {
        DownloadProgressDialog dialog = client.session.getScheduler().getDownloadProgressDialog();
        if (dialog != null) {
            dialog.setProgress(params.getProgress());
        }
    }

    /**
     * Offline, it shows the no-network dialog with no callback and returns. Online, it downloads
     * from the config's URL, or from a null URL when the value is null. Only the name
     * "sdk_h5_activity_config" has its file installed as an offline package; other names download
     * and are then left as they are.
     */
    public final void downloadH5OfflineFiles(@NotNull String name, @Nullable UnionPluginSysConfigValue value) {
        if (!NetworkState.INSTANCE.isAvailable()) {
            SDKLog.INSTANCE.d(tag, "downLoadH5OfflineFiles noNetwork");
            showNoNetworkDialog(null);
            return;
        }
        DownloadRequest request = new DownloadRequest();
        request.setUrl(value != null ? value.getDownUrl() : null);
        request.setPackageName("");
        DownloadManager.getInstance().enqueue(new DownloadCallback() {
            @Override
            public void onStart(@NotNull DownloadTask task) {
                SDKLog.INSTANCE.i(tag, "downLoadH5OfflineFiles taskStart type name=" + name);
            }

            @Override
            public void onProgress(@NotNull DownloadTask task, int progress) {
                SDKLog.INSTANCE.d(tag, "downLoadH5OfflineFiles progress->" + progress);
            }

            @Override
            public void onSuccess(@NotNull String filePath) {
                SDKLog.INSTANCE.d(tag, "downLoadH5OfflineFiles success");
                if (Intrinsics.areEqual(name,"sdk_h5_activity_config")) {
                    OfflinePackageManager.INSTANCE.installOfflinePackage(filePath);
                }
            }

            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i("downLoadH5OfflineFiles cancel");
            }

            @Override
            public void onError() {
                SDKLog.INSTANCE.i("downLoadH5OfflineFiles error");
            }
        }, request);
    }

    /**
     * Type 1 maps to the game center resource and every other value to the app market resource.
     */
    private final String getJumpResource(int type) {
        String jumpResource;
        if (type == 1) {
            jumpResource = "jump_resource_game_center";
        } else {
            jumpResource = "jump_resource_app_market";
        }
        return jumpResource;
    }

    public static final class Companion {
        private Companion() { }
    }

}
