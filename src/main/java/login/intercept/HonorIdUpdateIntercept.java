/*
 * Checks a service package during init and decides whether init can go on. process proceeds at
 * once, reporting load time, when the check has already finished. It also proceeds when no check
 * is forced and a checked version is known. Otherwise it starts the update manager's service
 * check; that callback marks the session finished and, unless the session auto-retries, proceeds
 * on a result. On an error, the code and the installed package's version code decide between
 * proceeding and failing through the callback manager.
 */
package login.intercept;

import android.content.pm.PackageInfo;
import android.os.SystemClock;

import app.context.AppContext;
import app.sdk.util.DeviceInfo2;
import event.report.ReportManager;
import sdk.helper.ApkInstaller;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;
import com.hihonor.gamecenter.fallback.core.bean.NewApkInfoBean;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.update.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HonorIdUpdateIntercept extends Intercept {
    private final Session session;
    /**
     * Set to true by onComplete or onResult; the error path proceeds on code 2 only while it is
     * still false.
     */
    private boolean clickState;

    public HonorIdUpdateIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "HonorIdUpdateIntercept cancel");
        session.setCanceled(true);
        session.getScheduler().dismissPrivacyDialogs();
        session.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        super.process(next);
        SDKLog.INSTANCE.i("sdkInit", "HonorIdUpdateIntercept intercept");
        // Captured once and used by every load-time report in this pass, including those inside
        // the anonymous callback.
        long start = SystemClock.elapsedRealtime();
        if (session.hasHonorIdFinished()) {
            SDKLog.INSTANCE.i("sdkInit", "HonorIdUpdateIntercept intercept hasHonorIdFinished");
            if (next != null) {
                next.proceed();
            }
            ReportManager.reportLoadTimeWithDefaults(session.getNotificationHandler(), "2", "4", SystemClock.elapsedRealtime() - start, null, 0, null, 56, null);
            return;
        }
        // The same condition CPUIntercept uses: the check runs only when forced or when the
        // checked version is empty.
        if (!session.isForceCheck() && session.getCheckedVersion().length() > 0) {
            if (next != null) {
                next.proceed();
            }
            return;
        }
        session.getUpdateManager().checkHonorService(new ApkDownloadCallback() {
            @Override
            public void onComplete() {
                // onComplete marks the session finished but neither proceeds nor reports.
                clickState = true;
                session.setHonorIdFinished(true);
                SDKLog.INSTANCE.i("sdkInit", "HonorIdUpdateIntercept onFinish" + clickState);
            }

            @Override
            public void onResult(boolean result, @Nullable ApkDownloadInfoBean apkDownloadInfoBean) {
                clickState = true;
                session.setHonorIdFinished(true);
                ReportManager.reportLoadTimeWithDefaults(session.getNotificationHandler(), "2", "4", SystemClock.elapsedRealtime() - start, null, 0, null, 56, null);
                NewApkInfoBean data = apkDownloadInfoBean != null ? apkDownloadInfoBean.getData() : null;
                SDKLog.INSTANCE.i("sdkInit", "updateHonorService is onSuccess->" + (data != null ? data.getVersionName() : null));
                if (session.isAutoRetry()) {
                    return;
                }
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onError(int code, @NotNull String message) {
                // finished is set before the auto-retry check, so a later process call takes the
                // hasHonorIdFinished shortcut even when this error is ignored.
                session.setHonorIdFinished(true);
                if (session.isAutoRetry()) {
                    return;
                }
                SDKLog.INSTANCE.i("sdkInit", "updateHonorService is onFail->code:" + code + ",message:" + message);
                session.getNotificationHandler().reportLoadTime("2", "4", SystemClock.elapsedRealtime() - start, "0", code, message);
                // Looked up before the branch, but read only in the branch for codes other than 2.
                PackageInfo packageInfo = ApkInstaller.INSTANCE.getPackageInfo(AppContext.INSTANCE.getAppContext(), "com.hihonor.id");
                // For code 2, a missing package fails with Not_installed_honorId, an installed
                // package proceeds if onComplete or onResult has not run, and nothing more happens
                // otherwise. Any other code proceeds if the package is present at or above the
                // version code; otherwise the call fails with the original code and message.
                // Example: code 5 with versionCode 80300350 fails with 5.
                if (code == 2) {
                    SDKLog.INSTANCE.i("sdkInit", "updateHonorService is onFail->isClickState:" + clickState);
                    if (!DeviceInfo2.INSTANCE.isHonorIdInstalled()) {
                        session.getCallbackManager().fail(ErrorCode.Not_installed_honorId.getCode(), ErrorCode.Not_installed_honorId.getMessage());
                    } else if (!clickState){
                        if (next != null) {
                            next.proceed();
                        }
                    }
                } else if (packageInfo != null && packageInfo.versionCode >= 80300351) {
                    // an installed Honor ID at or above this version code lets init go on
                    if (next != null) {
                        next.proceed();
                    }
                } else {
                    session.getCallbackManager().fail(code, message);
                }
            }
        });
    }
}
