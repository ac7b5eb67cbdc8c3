/*
 * Installs an APK file from a short-lived activity, then checks the installed version of
 * com.hihonor.id and reports the outcome to a listener. Companion.start stores the listener in
 * CallbackRegistry under a caller-chosen key and launches the activity with the file path, service
 * flag, expected version and that key as extras. onCreate looks the listener up by key and
 * installFromExtras hands the file to ApkInstaller. The outcome is reported once: from
 * onActivityResult, from a failed start, or from onDestroy as a last resort. onDestroy then
 * removes the registry entry.
 */
package com.hihonor.gamecenter.fallback.core.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import app.context.AppContext;
import api.fallback.ReportManager;
import sdk.helper.ApkInstaller;

import com.hihonor.gamecenter.fallback.core.update.registry.CallbackRegistry;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InstallHonorIdActivity extends Activity {
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * Registry key of the listener to notify; null when the extra is missing or after onDestroy
     * has unregistered it.
     */
    @Nullable
    private String callbackKey;
    /**
     * Version the install is expected to reach; 0 when the caller passed null or the extra is
     * absent.
     */
    private long versionCode;
    /**
     * Set once a result path has reported, so onDestroy does not report a second time.
     */
    private boolean resultReceived;

    /**
     * Returns the installed versionCode, or -1 when the package manager does not know the package;
     * -1 is below the default expected version 0, so a missing package also counts as failed.
     */
    private final int getInstalledVersionCode(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppContext.INSTANCE.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    /**
     * Reads the extras written by Companion.start, defaulting to an empty path, false and 0, and
     * starts the install. The callback given to ApkInstaller forwards the download-type source it
     * receives to ReportManager.
     */
    private final void installFromExtras() {
        String filepath = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filepath = extras.getString("filepath");
            if (filepath == null) filepath = "";
        }
        boolean isHonorService = false;
        Bundle extras2 = getIntent().getExtras();
        if (extras2 != null) {
            isHonorService = extras2.getBoolean("isHonorService", false);
        }
        Bundle extras3 = getIntent().getExtras();
        versionCode = extras3 == null ? 0L : extras3.getLong("versionCode", 0L);
        boolean start = ApkInstaller.INSTANCE.installPackage(this, filepath, isHonorService, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String from) {
                Intrinsics.checkNotNullParameter(from, "reportFrom");
                ReportManager.INSTANCE.reportDownloadType(from);
                return Unit.INSTANCE;
            }
        });
        SDKLog.INSTANCE.d("InstallHonorId",
                "start install:" + start + ",version code:" + versionCode + " isHonorService = " + isHonorService + " filepath.isNullOrEmpty() = " + (filepath.length() == 0));

        // The install did not start, so no result will arrive: report now and mark it received so
        // onDestroy skips its own report.
        if (!start) {
            resultReceived = true;
            reportResultAndFinish();
        }
    }

    /**
     * Notifies the registered listener and closes the activity. A listener can get two calls: with
     * com.hihonor.id at version 5 and 7 expected, onInstalled then onFailed; with it absent (-1)
     * and 0 expected, onNotInstalled then onFailed.
     */
    private final void reportResultAndFinish() {
        int installedVersionCode = getInstalledVersionCode("com.hihonor.id");
        SDKLog.INSTANCE.d("InstallHonorId",
                "installed honorIdVersionCode code:" + installedVersionCode + "  toInstallVersionCode code:" + versionCode + ",callbackKey -> " + callbackKey);
        if (TextUtils.isEmpty(callbackKey)) {
            InstallCallback listener = CallbackRegistry.INSTANCE.getCallback(callbackKey);
            if (listener != null) listener.onFailed();
        }
        if (installedVersionCode >= 0) {
            InstallCallback listener2 = CallbackRegistry.INSTANCE.getCallback(callbackKey);
            if (listener2 != null) listener2.onInstalled();
        } else {
            InstallCallback listener3 = CallbackRegistry.INSTANCE.getCallback(callbackKey);
            if (listener3 != null) listener3.onNotInstalled();
        }
        // Runs after the installed or not-installed call, so a package that is too old or missing
        // adds onFailed.
        if (installedVersionCode < versionCode) {
            InstallCallback listener4 = CallbackRegistry.INSTANCE.getCallback(callbackKey);
            if (listener4 != null) listener4.onFailed();
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Flag first, so the onDestroy that follows finish does not report again.
        resultReceived = true;
        reportResultAndFinish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) window.setFlags(1024, 1024);
        try {
            callbackKey = getIntent().getStringExtra("callback_key");
        } catch (Throwable e) {
            SDKLog.INSTANCE.e("InstallHonorId", "onCreate getStringExtra failed: " + e.getMessage());
        }

        String key = callbackKey;
        // Without a key or a registered listener there is no one to notify, so the activity closes
        // before any install starts.
        if (key == null || CallbackRegistry.INSTANCE.getCallback(key) == null) {
            SDKLog.INSTANCE.e("InstallHonorId", "no corresponding callback found");
            finish();
            return;
        }
        SDKLog.INSTANCE.i("InstallHonorId", "onCreate InstallHonorIdActivity ");
        installFromExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers an activity that goes away before any result path ran, so the listener is still
        // notified.
        if (!resultReceived) {
            SDKLog.INSTANCE.i("InstallHonorId", "has not onActivityResult onDestroy");
            reportResultAndFinish();
        }
        // Unregisters the listener so the registry does not keep it once this activity is gone.
        if (!TextUtils.isEmpty(callbackKey)) {
            CallbackRegistry.INSTANCE.removeCallback(callbackKey);
            callbackKey = null;
        }
    }

    @Override
    protected void onNewIntent(@NotNull Intent i) {
        Intrinsics.checkNotNullParameter(i, "i");
        super.onNewIntent(i);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Launches the install activity; a null versionCode is stored as 0. The listener is
         * registered before startActivity so onCreate can find it by callbackKey; if no activity
         * is found the error is only logged.
         */
        public final void start(@Nullable Long versionCode, @NotNull Activity activity, @NotNull String
                filePath, boolean isHonorService, @NotNull String
                callbackKey, @NotNull InstallCallback listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(callbackKey, "callbackKey");
            Intrinsics.checkNotNullParameter(listener, "listener");
            Intent intent = new Intent(activity, InstallHonorIdActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("filepath", filePath);
            bundle.putBoolean("isHonorService", isHonorService);
            bundle.putLong("versionCode", versionCode == null ? 0L : versionCode);
            bundle.putString("callback_key", callbackKey);
            intent.putExtras(bundle);
            intent.addFlags(268435456);
            CallbackRegistry.INSTANCE.putCallback(callbackKey, listener);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                SDKLog.INSTANCE.e("InstallHonorId", "start failed: " + e.getMessage());
            }
            // Zero for both resource ids requests no transition animation.
            activity.overridePendingTransition(0, 0);
        }
    }
}
