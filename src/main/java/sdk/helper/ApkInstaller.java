/*
 * Prepares and launches the system package installer for an APK file on disk, along with a few
 * package-manager and intent helpers. installPackage checks that the file exists and reports
 * through the caller's callback when the app may not request installs. It then builds a VIEW
 * intent through buildInstallIntent and toFileUri and starts it for a result, so the caller's
 * onActivityResult sees request code 301 or 302. getPackageInfo, openBrowser and setPackageSafely
 * catch Throwable and log it, turning failures into null, a no-op or false. The only state is the
 * singleton and its log tag, both set in the static initializer.
 */
package sdk.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import app.activity.AppContextHolder;
import androidx.core.content.FileProvider;
import app.activity.VisibleActivityChecker;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApkInstaller {
    @NotNull
    public static final ApkInstaller INSTANCE;
    
    /**
     * Log tag, resolved once to the class's simple name in the static initializer.
     */
    private static final String TAG;
    
    private ApkInstaller() {
        super();
    }
    
    /**
     * On API 24 and later, handing a file: URI to another app raises FileUriExposedException for
     * apps targeting that level. The file is therefore shared through a FileProvider whose
     * authority is the package name plus ".gcjoint.fileprovider", and getUriForFile throws
     * IllegalArgumentException if the file lies outside that provider's configured paths. Older
     * releases get a plain file: URI.
     */
    private final Uri toFileUri(final File file) {
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= 24) {
            final AppContextHolder instance = AppContextHolder.INSTANCE;
            uriForFile = FileProvider.getUriForFile(instance.getAppContext(), instance.getAppContext().getPackageName() + ".gcjoint.fileprovider", file);
            Intrinsics.checkNotNull((Object)uriForFile);
        }
        else {
            uriForFile = Uri.fromFile(file);
            Intrinsics.checkNotNull((Object)uriForFile);
        }
        return uriForFile;
    }
    
    private final Intent buildInstallIntent(final String s) {
        final Uri fileUri = this.toFileUri(new File(s));
        final Intent intent = new Intent();
        // 536870912 is FLAG_ACTIVITY_SINGLE_TOP.
        intent.addFlags(536870912);
        intent.setAction("android.intent.action.VIEW");
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer open the content URI
        // built above.
        intent.addFlags(1);
        // The package-archive MIME type is what the system installer matches for a VIEW intent.
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        return intent;
    }
    
    /**
     * Returns null when context is null or when the lookup throws, for example
     * NameNotFoundException for a package that is not installed; flags 0 requests no extra detail.
     */
    @Nullable
    public final PackageInfo getPackageInfo(@Nullable final Context context, @NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "pkgName");
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager;
            if (context != null) {
                packageManager = context.getPackageManager();
            }
            else {
                packageManager = null;
            }
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(s, 0);
            }
        }
        catch (final Throwable t) {
            final SDKLog instance = SDKLog.INSTANCE;
            final String tag = ApkInstaller.TAG;
            Intrinsics.checkNotNullExpressionValue((Object)tag, "TAG");
            instance.e(tag, "getAppInfo Exception: " + t);
        }
        return packageInfo;
    }
    
    /**
     * Opening the URL is deferred until VisibleActivityChecker runs OpenUrlAction with a visible
     * activity; exceptions that reach this call are logged and swallowed.
     */
    @SuppressLint({ "QueryPermissionsNeeded" })
    public final void openBrowser(@Nullable final String s) {
        try {
            VisibleActivityChecker.Companion.getInstance().runWhenVisible((Function1)new OpenUrlAction(s));
        }
        catch (final Throwable t) {
            SDKLog.INSTANCE.e("open browser error! " + t.getMessage());
        }
    }
    
    /**
     * canRequestPackageInstalls exists only from API 26, so earlier releases report true without
     * asking the package manager.
     */
    public final boolean canInstallPackages() {
        return Build.VERSION.SDK_INT < 26 || AppContextHolder.INSTANCE.getAppContext().getPackageManager().canRequestPackageInstalls();
    }
    
    /**
     * Returns false when the APK path does not exist or anything throws, and true after starting
     * the installer. b picks both the request code (301 when true, 302 when false) and the value
     * reported to onReportPermissionShow ("1" or "2"), so the caller can tell the two flows apart.
     */
    public final boolean installPackage(@Nullable final Activity activity, @NotNull final String s, final boolean b, @NotNull final Function1<? super String, Unit> function1) {
        Intrinsics.checkNotNullParameter((Object)s, "apkFilePath");
        Intrinsics.checkNotNullParameter((Object)function1, "onReportPermissionShow");
        if (!new File(s).exists()) {
            final SDKLog instance = SDKLog.INSTANCE;
            final String tag = ApkInstaller.TAG;
            Intrinsics.checkNotNullExpressionValue((Object)tag, "TAG");
            instance.d(tag, "installPackageNormal file not exists()");
            return false;
        }
        try {
            final SDKLog instance2 = SDKLog.INSTANCE;
            final String tag2 = ApkInstaller.TAG;
            Intrinsics.checkNotNullExpressionValue((Object)tag2, "TAG");
            instance2.d(tag2, "installPackageNormal start: " + activity);
            if (activity == null) {
                return true;
            }
            // The callback is told that installs cannot be requested, but the install intent is
            // still started afterwards.
            if (!ApkInstaller.INSTANCE.canInstallPackages()) {
                String s2;
                if (b) {
                    s2 = "1";
                }
                else {
                    s2 = "2";
                }
                function1.invoke(s2);
            }
            final Intent installIntent = ApkInstaller.INSTANCE.buildInstallIntent(s);
            // Grants read (1) and write (2) URI permission when both the device and the caller's
            // target SDK are at least 24, matching the content URI from toFileUri.
            if (Build.VERSION.SDK_INT >= 24 && activity.getApplicationInfo().targetSdkVersion >= 24) {
                installIntent.addFlags(1);
                installIntent.addFlags(2);
            }
            final SDKLog instance3 = SDKLog.INSTANCE;
            final String tag3 = ApkInstaller.TAG;
            Intrinsics.checkNotNullExpressionValue((Object)tag3, "TAG");
            instance3.d(tag3, "startActivityForResult");
            int n;
            if (b) {
                n = 301;
            }
            else {
                n = 302;
            }
            // The outcome arrives in this activity's onActivityResult with the request code chosen
            // above.
            activity.startActivityForResult(installIntent, n);
            return true;
        }
        catch (final Throwable t) {
            final SDKLog instance4 = SDKLog.INSTANCE;
            final String tag4 = ApkInstaller.TAG;
            Intrinsics.checkNotNullExpressionValue((Object)tag4, "TAG");
            instance4.e(tag4, "installPackageNormal Throwable: " + t);
            return false;
        }
    }
    
    /**
     * Returns false instead of propagating when setPackage throws, logging the message through
     * Logger2.
     */
    public final boolean setPackageSafely(@NotNull final Intent intent, @NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)intent, "intent");
        Intrinsics.checkNotNullParameter((Object)s, "packageName");
        try {
            intent.setPackage(s);
            return true;
        }
        catch (final Throwable t) {
            final Logger2 instance = Logger2.INSTANCE;
            final String tag = ApkInstaller.TAG;
            Intrinsics.checkNotNullExpressionValue((Object)tag, "TAG");
            instance.error(tag, "setPackage error: " + t.getMessage());
            return false;
        }
    }
    
    static {
        // INSTANCE must be assigned before TAG, which reads the class through it.
        INSTANCE = new ApkInstaller();
        TAG = ApkInstaller.INSTANCE.getClass().getSimpleName();
    }
}
