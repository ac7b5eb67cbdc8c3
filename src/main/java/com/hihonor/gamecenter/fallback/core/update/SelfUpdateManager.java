/*
 * Drives update checks for the session's own package and for related apks, using the services of a
 * shared Session. autoUpdateCpSelf is the main path: it checks the network, fetches update config
 * through requestSelfUpdate, decides from the force flag and a stored show time whether to offer
 * the update dialog, then reports the user's click and routes the choice to a direct download or a
 * store jump. requestApkInfo queries apk info of a given type on AsyncExecutor, while
 * checkHonorService and openDownloadPage pass work on to the download manager and service bridge.
 * Errors reach callbacks as a code and a message, with the no-service code turned into a localized
 * tip.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.context.AppContext;
import app.dialog.proxy.DialogProxy;
import event.report.ReportManager;
import app.config.DataListener;
import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.NetworkState;
import app.sdk.util.DateUtils;
import app.sdk.util.DeviceInfo2;
import app.sdk.util.PackageUtils;
import app.sdk.util.ResponseListener;
import app.download.DownloadCallback;
import app.ui.styleables.ResourceIdsString;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.ApkInfoReq;
import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.GetAppsUpdateResp;
import com.hihonor.gamecenter.fallback.core.bean.NewApkInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.SelfUpdateReq;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UpdateDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.AppInfoCallback;
import com.hihonor.gamecenter.fallback.core.update.callback.ResultCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelfUpdateManager {
    @NotNull
    private final Session session;
    @NotNull
    private final String tag;
    /**
     * Package that openDownloadPage shows in the market or passes with the browser link.
     */
    @NotNull
    private final String gamecenterPackage;

    /**
     * Tag and game center package are fixed; all service access goes through the session.
     */
    public SelfUpdateManager(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.tag = "UpdateModule";
        this.gamecenterPackage = "com.hihonor.gamecenter";
        this.session = session;
    }

    // Runs off the caller's thread: asks for the apk of the given type for this device's region.
    private static final void queryApkInfo(int type, SelfUpdateManager manager, ApkDownloadCallback listener) {
        // Upper-casing with Locale.ROOT keeps the region code independent of the device's
        // language.
        String region = DeviceInfo2.INSTANCE.getCountryCode().toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(region, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        ApkInfoReq req = new ApkInfoReq(type, region);
        manager.session.getApkInfoService().queryApkInfo(req, new ResponseListener<ApkDownloadInfoBean>() {
            @Override
            public void onSuccess(@NotNull ApkDownloadInfoBean t) {
                Intrinsics.checkNotNullParameter(t, "t");
                NewApkInfoBean data = t.getData();
                boolean hasDownloadUrl = true;
                CharSequence downloadUrl;
                // A reply without data or with an empty download URL still reaches the listener,
                // with false, so it can tell "no apk" apart from an error.
                if (data == null || (downloadUrl = data.getDownloadUrl()) == null || downloadUrl.length() <= 0) {
                    hasDownloadUrl = false;
                }
                listener.onResult(hasDownloadUrl, t);
            }

            @Override
            public void onError(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                // The no-service code gets a localized tip in place of the server's message; other
                // codes pass the message through after logging.
                if (code == ErrorCode.SERVICE_NOT_SUPPORT.getCode()) {
                    Context context = AppContext.INSTANCE.getAppContext();
                    String string = context.getResources().getString(ResourceIdResolver.INSTANCE.getStringId(context, "game_sdk_no_service_tips", ResourceIdsString.game_sdk_no_service_tips));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    listener.onError(code, string);
                } else {
                    SDKLog.INSTANCE.e("query service apk failed.");
                    listener.onError(code, message);
                }
            }
        });
    }

    @NotNull
    public final String getInstalledStoreType() {
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        AppContext context = AppContext.INSTANCE;
        PackageInfo gameCenterPackageInfo = packageUtils.getPackageInfo(context.getAppContext(), "com.hihonor.gamecenter");
        PackageInfo marketPackageInfo = packageUtils.getPackageInfo(context.getAppContext(), "com.hihonor.appmarket");
        return gameCenterPackageInfo != null ? "1" : marketPackageInfo != null ? "2" : "3";
    }

    @NotNull
    public final String getUpdateFlag(int position, @Nullable String deepLink) {
        return position == 2 ? (deepLink != null && deepLink.length() != 0) && this.session.getDownloadManager().isAppMarketVersionSupported()
                && DeviceInfo2.INSTANCE.isHonorDevice() ? "1" : "2" : "";
    }

    public void requestApkInfo(int type, @NotNull final ApkDownloadCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Returns at once; the query runs on AsyncExecutor and the listener is called from that
        // work.
        AsyncExecutor.INSTANCE.execute(() -> queryApkInfo(type, this, listener));
    }

    /**
     * Fetches update config from the dispatcher and gives the listener the app info only when it
     * carries a non-empty apk URL; onAppInfo(null) means there is nothing to update.
     */
    public void requestSelfUpdate(@NotNull PackageInfo appInfo,
                                  @NotNull AppInfoCallback listener) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SelfUpdateReq selfUpdateReq = new SelfUpdateReq();
        selfUpdateReq.setPackageName(appInfo.packageName);
        selfUpdateReq.setVersionCode(appInfo.versionCode);
        this.session.getDispatcher().getAppUpdateConfig(new DataListener<GetAppsUpdateResp>() {
            @Override
            public void onSuccess(@NotNull GetAppsUpdateResp t) {
                Intrinsics.checkNotNullParameter(t, "t");
                if (t.getData() != null) {
                    AppInfoBtoBean data = t.getData();
                    CharSequence apkUrl = data == null ? null : data.getApkUrl();
                    if (apkUrl != null && apkUrl.length() != 0) {
                        AppInfoBtoBean data2 = t.getData();
                        listener.onAppInfo(data2);
                        return;
                    }
                }
                listener.onAppInfo(null);
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.e(SelfUpdateManager.this.tag, "requestAppUpdate code: " + code + ",message： " + message);
                // For the no-service code the floating dialog is also dismissed; other failures
                // leave it as is and pass the raw message.
                if (code == ErrorCode.SERVICE_NOT_SUPPORT.getCode()) {
                    AppInfoCallback appInfoCallback = listener;
                    AppContext appContext = AppContext.INSTANCE;
                    String string = appContext.getAppContext().getResources().getString(ResourceIdResolver.INSTANCE.getStringId(appContext.getAppContext(), "game_sdk_no_service_tips", ResourceIdsString.game_sdk_no_service_tips));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    appInfoCallback.onError(code, string);
                    SelfUpdateManager.this.session.getScheduler().dismissFloatDialog();
                    return;
                }
                listener.onError(code, message);
            }
        });
    }

    /**
     * Starts the download manager's auto self check for the given app. A finished download is only
     * logged here; a download error maps to code 502 and a cancel completes the listener.
     */
    public final void downloadCpSelf(@NotNull final AppInfoBtoBean appInfoBtoBean, @NotNull final ResultCallback listener) {
        Intrinsics.checkNotNullParameter(appInfoBtoBean, "appInfoBtoBean");
        Intrinsics.checkNotNullParameter(listener, "onAutoSelfCheckListener");
        this.session.getDownloadManager().startAutoSelfCheck(appInfoBtoBean, listener, new DownloadCallback() {
            @Override
            public void onSuccess(@NotNull String filePath) {
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "downloadCPSelf success");
            }

            @Override
            public void onError() {
                SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "downloadCPSelf error");
                listener.onError(502, "Download error");
            }

            @Override
            public void onCancel() {
                SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "downloadCPSelf onCancel");
                listener.onComplete();
            }
        });
    }

    /**
     * Entry point of the self-update flow. Returns without notifying the listener when no package
     * info is found for the session's package.
     */
    public void autoUpdateCpSelf(@NotNull final ResultCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "onAutoSelfCheckListener");
        System.currentTimeMillis();
        String packageName = this.session.getPackageName();
        PackageUtils packageUtils = PackageUtils.INSTANCE;
        AppContext appContext = AppContext.INSTANCE;
        PackageInfo info = packageUtils.getPackageInfo(appContext.getAppContext(), packageName);
        if (info == null) {
            return;
        }
        // Offline: shows the no-network dialog, reports 404 with a localized hint and dismisses
        // the floating dialog, without querying the server.
        if (!NetworkState.INSTANCE.isAvailable()) {
            SDKLog.INSTANCE.d(this.tag, "autoUpdateCPSelf noNetwork");
            this.session.getDownloadManager().showNoNetworkDialog(null);
            String string = appContext.getAppContext().getResources().getString(ResourceIdResolver.INSTANCE.getStringId(appContext.getAppContext(), "game_sdk_download_apk_net_error_hint", ResourceIdsString.game_sdk_download_apk_net_error_hint));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            listener.onError(404, string);
            this.session.getScheduler().dismissFloatDialog();
            return;
        }
        requestSelfUpdate(info, new AppInfoCallback() {
            @Override
            public void onError(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "updateCPSelf onFail message :" + message);
                listener.onError(code, message);
            }

            @Override
            public void onAppInfo(@Nullable final AppInfoBtoBean appInfoBtoBean) {
                final ResultCallback resultCallback = listener;
                // The stored value is when a non-forced update was last offered; it is read with 0
                // as the default when nothing was stored.
                SelfUpdateManager.this.session.getServiceBridge().getPreferenceData("sp_key_force_update_show_time", 0L, new Function1<Object, Unit>() {
                    @Override
                    @Nullable
                    public Unit invoke(Object obj) {
                        long longValue = ((Number) obj).longValue();
                        AppInfoBtoBean appInfoBtoBean2 = appInfoBtoBean;
                        // Offers the update when one exists and it is forced or daysSince of the
                        // stored time is non-zero. Example: if daysSince returns 0 for a
                        // non-forced update, the listener gets onResult(false); a forced update is
                        // offered on every call.
                        if (appInfoBtoBean2 != null && (appInfoBtoBean2.getForceUpdate() || DateUtils.INSTANCE.daysSince(longValue) != 0)) {
                            SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "updateCPSelf have NewVersion");
                            appInfoBtoBean.getForceUpdate();
                            // Only non-forced offers record the time, so forced updates are never
                            // held back by it.
                            if (!appInfoBtoBean.getForceUpdate()) {
                                SelfUpdateManager.this.session.getServiceBridge().putPreferenceData("sp_key_force_update_show_time", System.currentTimeMillis());
                            }
                            // In auto-retry the dialog is skipped and the listener is not called.
                            if (SelfUpdateManager.this.session.isAutoRetry()) {
                                return Unit.INSTANCE;
                            }

                            DialogProxy scheduler = SelfUpdateManager.this.session.getScheduler();
                            final AppInfoBtoBean appInfoBtoBean3 = appInfoBtoBean;
                            final ResultCallback resultCallback2 = resultCallback;
                            scheduler.showUpdateDialog(appInfoBtoBean3, new UpdateDialogListener() {
                                @Override
                                public void onConfirm(int choice) {
                                    SDKLog sDKLog3 = SDKLog.INSTANCE;
                                    sDKLog3.i(SelfUpdateManager.this.tag, "showCPSelfDialog confirm");
                                    // Reports the click before acting on it, with the update flag
                                    // derived from the chosen position.
                                    SelfUpdateManager.this.session.getNotificationHandler().reportDownloadClick("1", "2", SelfUpdateManager.this.getInstalledStoreType(), appInfoBtoBean3.getForceUpdate(), SelfUpdateManager.this.getUpdateFlag(choice, appInfoBtoBean3.getAppStoreUpdateDeepLink()));
                                    if (SelfUpdateManager.this.session.isAutoRetry()) {
                                        return;
                                    }
                                    // Choice 0 downloads the apk directly, 1 jumps to the game
                                    // center without a deep link, 2 jumps with the app store deep
                                    // link; any other value does nothing after the report.
                                    if (choice == 0) {
                                        sDKLog3.e(SelfUpdateManager.this.tag, "check gameCenter or Market not exist");
                                        SelfUpdateManager.this.downloadCpSelf(appInfoBtoBean3, resultCallback2);
                                    } else if (choice == 1) {
                                        SelfUpdateManager.this.session.getDownloadManager().checkGameCenterDeeplinkAndJump(resultCallback2, 1, null);
                                    } else if (choice == 2) {
                                        SelfUpdateManager.this.session.getDownloadManager().checkGameCenterDeeplinkAndJump(resultCallback2, 2, appInfoBtoBean3.getAppStoreUpdateDeepLink());
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "showCPSelfDialog onCancel");
                                    // Reports the cancel through the defaults helper, then
                                    // completes the listener so the caller's flow ends.
                                    ReportManager.reportDownloadClickWithDefaults(SelfUpdateManager.this.session.getNotificationHandler(), "2", "2", SelfUpdateManager.this.getInstalledStoreType(), appInfoBtoBean3.getForceUpdate(), null, 16, null);
                                    resultCallback2.onComplete();
                                }
                            }
                            );
                        } else {
                            listener.onResult(false);
                            SDKLog.INSTANCE.i(SelfUpdateManager.this.tag, "updateCPSelf haveNot NewVersion");
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
    }

    /**
     * Runs the download manager's service update check and forwards each of its three callbacks
     * unchanged to the caller's listener.
     */
    public void checkHonorService(@NotNull final ApkDownloadCallback onHonorServiceCheckListener) {
        Intrinsics.checkNotNullParameter(onHonorServiceCheckListener, "onHonorServiceCheckListener");
        this.session.getDownloadManager().checkHonorServiceUpdate(new ApkDownloadCallback() {
            @Override
            public void onResult(boolean success, @Nullable ApkDownloadInfoBean apkInfoBean) {
                onHonorServiceCheckListener.onResult(success, apkInfoBean);
            }

            @Override
            public void onError(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                onHonorServiceCheckListener.onError(code, message);
            }

            @Override
            public void onComplete() {
                onHonorServiceCheckListener.onComplete();
            }
        });
    }

    /**
     * With the app market installed it opens the game center's detail page there and ignores the
     * URL; otherwise it passes the URL to be opened in a browser.
     */
    public void openDownloadPage(@NotNull String linkUrl) {
        Intrinsics.checkNotNullParameter(linkUrl, "url");
        if (DeviceInfo2.INSTANCE.isAppMarketInstalled()) {
            this.session.getServiceBridge().jumpMarketDetail(new JumpMarketDetailBean("jump_resource_app_market", this.gamecenterPackage, true, ""));
            SDKLog.INSTANCE.i(this.tag, "activity2DownloadGc open  market detail page");
            return;
        }
        this.session.getServiceBridge().jumpMarketDetail(new JumpMarketDetailBean("jump_resource_open_browser", this.gamecenterPackage, true, linkUrl));
        SDKLog.INSTANCE.i(this.tag, "go2LinkDownload open browser");
    }
}
