/*
 * Builds analytics events for the fallback SDK path and hands them to FallbackApiManager. Each
 * public report method fills a fresh ordered map of string fields, then calls sendEvent. sendEvent
 * stamps report_source and wraps the map with its event id in an EventBean. Install-related
 * reports also add the installed version code of the account service package, read through
 * ApkInstaller. Optional messages are added only when non-empty, so the set of fields varies from
 * call to call.
 */
package api.fallback;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.activity.AppContextHolder;
import sdk.helper.ApkInstaller;
import sdk.helper.MultiWindowChecker;

import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReportManager {
    @NotNull
    public static final ReportManager INSTANCE = new ReportManager();
    @NotNull
    private static final String TAG = "SDK_ReportManage";
    /**
     * Set to true after each download-type report; nothing in this class resets it.
     */
    private static boolean reported;

    private ReportManager() {
    }

    /**
     * Returns 0 when the package is not installed, so a missing package is reported as version 0.
     */
    private final int getVersionCode(Context context) {
        PackageInfo packageInfo = ApkInstaller.INSTANCE.getPackageInfo(context, "com.hihonor.id");
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    /**
     * Returns "2" when the account service package is installed and "1" when it is not.
     */
    private final String getHonorInstallFlag() {
        return (ApkInstaller.INSTANCE.getPackageInfo(
                AppContextHolder.instance.getAppContext(),
                "com.hihonor.id") != null) ? "2" : "1";
    }

    public final void reportError(int code, @Nullable String message) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("error_code", String.valueOf(code));
        // A null message becomes empty and is then skipped, so reportError(5, null) sends only
        // error_code "5" plus report_source.
        String str = message == null ? "" : message;
        if (str.length() != 0) {
            hashMap.put("msg", str.toString());
        }

        sendEvent("8812000031", hashMap, true);
    }

    public final void reportDownloadType(@NotNull String reportFrom) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        // Only reportFrom "1" consults the install state; any other source reports dl_type "2".
        // For example, reportFrom "1" with the package absent sends dl_type "1".
        String honorInstallFlag = Intrinsics.areEqual(reportFrom, "1") ? getHonorInstallFlag() : "2";

        hashMap.put("dl_type", honorInstallFlag);
        hashMap.put("report_from", reportFrom);
        sendEvent("8812000502", hashMap, true);
        reported = true;
    }

    public final void reportInstallError(int code, @Nullable String message) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("error_code", String.valueOf(code));
        String str = message == null ? "" : message;
        if (str.length() != 0) {
            hashMap.put("msg", str.toString());
        }

        hashMap.put("mms_app_version_code", String.valueOf(
                getVersionCode(AppContextHolder.instance.getAppContext())));
        sendEvent("8812000038", hashMap, true);
    }

    public final void reportPlayTime(@NotNull String reportFrom, long time) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("report_from", reportFrom);
        // The time is sent as its decimal string, so 1500 becomes "1500"; no unit conversion
        // happens here.
        hashMap.put("play_game_up_time", String.valueOf(time));
        sendEvent("8812000040", hashMap, true);
    }

    public final void reportProcessError(@NotNull String processType, int code, @Nullable String message) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("process_type", processType);
        hashMap.put("error_code", String.valueOf(code));
        String str = message == null ? "" : message;
        if (str.length() != 0) {
            hashMap.put("msg", str.toString());
        }

        hashMap.put("mms_app_version_code", String.valueOf(
                getVersionCode(AppContextHolder.instance.getAppContext())));
        sendEvent("8812002439", hashMap, true);
    }

    public final void reportTypeTime(@NotNull String type, @NotNull String time) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("type", type);
        hashMap.put("time", time);
        sendEvent("8812000009", hashMap, true);
    }

    public final void reportWindowMode(@NotNull String from) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("from", from);
        hashMap.put("activity_window_mode", MultiWindowChecker.INSTANCE.getMultiWindowState());
        sendEvent("8812001807", hashMap, true);
    }

    /**
     * This changes the caller's map: report_source is written last and overwrites any value
     * already under that key. Every report method here passes isEncode as true.
     */
    public final void sendEvent(@NotNull String eventId,
                                @NotNull LinkedHashMap<String, String> eventMap, boolean isEncode) {
        eventMap.put("report_source", "sdk_fallback");
        FallbackApiManager.INSTANCE.reportData(AppContextHolder.instance.getAppContext(),
                new EventBean(eventId, eventMap, isEncode));
    }
}
