/*
 * Builds analytics events as string maps and sends them through the analytics instance held by
 * HiAnalyticsReporter. Most report methods fill a fresh LinkedHashMap and call postEvent, which
 * runs sendEvent on a lazily created reporter thread. sendEvent adds session, device and locale
 * parameters and fires onEvent then onReport, or caches the raw map while the analytics instance,
 * session initialization or report permission is missing. Cached events are replayed by
 * reportCacheEvent, which onInitComplete triggers when the reporter finishes init. reportEventNow
 * and reportWithMap run on the calling thread instead, and the WithDefaults statics fill omitted
 * arguments from a bit mask.
 */
package event.report;

import android.os.Build;
import android.os.Handler;

import app.context.AppContext;
import app.sdk.api.util.DeviceIdentifiers;
import app.sdk.api.util.DeviceInfo2;
import app.sdk.api.util.NetworkUtil;
import app.sdk.api.util.OsInfoUtil;
import app.sdk.util.PackageUtils;

import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.v2.HiAnalytics;
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq;
import com.hihonor.iap.sdk.bean.ProductOrderIntentWithPriceReq;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance owns its own event cache and, once postEvent is first called, its own reporter
 * thread.
 */
public final class ReportManager implements InitListener {

    /**
     * Event type for the first onEvent/onReport pair. No method here assigns it, so it keeps the
     * int default 0, while maintenanceSecondaryType is 1.
     */
    private int maintenancePrimaryType;
    /**
     * Model name cached for reportEventNow; it is filled from Build.MODEL on the first call that
     * finds it null or empty.
     */
    @Nullable
    private String deviceModel;
    @NotNull
    private final Session session;
    @NotNull
    private final String logTag;
    private final int maintenanceSecondaryType;
    /**
     * Events held back until reporting is possible, kept in arrival order. The synchronized
     * wrapper locks on itself, so the explicit synchronized blocks in cacheEvent and
     * reportCacheEvent share its monitor.
     */
    private final List<CacheEventBean> mCacheEventList;
    /**
     * Because this is lazy, no thread exists until getHandler is first called. The default lazy
     * mode runs HandlerFactory at most once per manager.
     */
    @NotNull
    private final Lazy<Handler> handler$delegate;

    public ReportManager(@NotNull Session session) {
        this.session = session;
        logTag = "ReportManage";
        maintenanceSecondaryType = 1;
        mCacheEventList = Collections.synchronizedList(new ArrayList<>());
        handler$delegate = LazyKt.lazy(HandlerFactory.INSTANCE);
        // Registers for onInitComplete so cached events are flushed once analytics comes up;
        // unregister removes this listener again.
        HiAnalyticsReporter.INSTANCE.addInitListener(this);
    }

    /**
     * Fills omitted arguments from mask: bit 1 sets errorCode to 0 and bit 2 sets msg to null;
     * marker is not read. For example, mask 3 becomes reportErrorMsg(0, null).
     */
    public static void reportErrorMsgWithDefaults(ReportManager manager, int errorCode, String msg, int mask, Object marker) {
        manager.reportErrorMsg((mask & 1) != 0 ? 0 : errorCode, (mask & 2) != 0 ? null : msg);
    }

    /**
     * Bit 2 swaps in an empty map and bit 4 forces alsoReportToMaintenance to true, so mask 6
     * gives sendEvent(eventId, new map, true). The send runs on the calling thread.
     */
    static void sendEventWithDefaults(ReportManager manager, String eventId, LinkedHashMap<String, String> map,
            boolean alsoReportToMaintenance, int mask, Object marker) {
        manager.sendEvent(eventId, (mask & 2) != 0 ? new LinkedHashMap<>() : map,
                (mask & 4) != 0 ? true : alsoReportToMaintenance);
    }

    /**
     * Only bit 4 is checked, which forces alsoReportToMaintenance to true; the map is always
     * passed as given.
     */
    public static void reportEventNowWithDefaults(ReportManager manager, String eventId, LinkedHashMap<String, String> map,
            boolean alsoReportToMaintenance, int mask, Object marker) {
        manager.reportEventNow(eventId, map, (mask & 4) != 0 ? true : alsoReportToMaintenance);
    }

    /**
     * Stores an event that cannot be reported yet; it is sent later by {@link #reportCacheEvent()}.
     */
    private void cacheEvent(String eventId, LinkedHashMap<String, String> map, boolean alsoReportToMaintenance) {
        // reportCacheEvent copies and clears the list under this same lock, so each add lands
        // either before the copy or after the clear and is never lost between them.
        synchronized (mCacheEventList) {
            // The map is stored without the common parameters; sendEvent adds them when the event
            // is replayed.
            mCacheEventList.add(new CacheEventBean(eventId, map, alsoReportToMaintenance));
        }
    }

    /**
     * Adds the common parameters and reports the event, or caches it while analytics or the session is not ready.
     */
    private void sendEvent(String eventId, LinkedHashMap<String, String> map, boolean alsoReportToMaintenance) {
        HiAnalyticsReporter holder = HiAnalyticsReporter.INSTANCE;
        // All three conditions are read when sendEvent runs. For posted events that means when the
        // task executes on the reporter thread, not when postEvent was called. If any condition is
        // false, the event goes to the cache at the end.
        if (holder.getInstance() != null && session.isInitialized() && session.isReportAllowed()) {
            // Parameters are written into the caller's map in place. Keys set here overwrite
            // caller values of the same name, except the three guarded by containsKey below.
            map.put("client_package_name", session.getClientPackageName());
            map.put("client_version_code", session.getClientVersionCode());
            map.put("client_version_name", session.getClientVersionName());
            // 8812000029 is the id reportLogin posts; for it the client package name is also sent
            // as pkg.
            if ("8812000029".equals(eventId)) {
                map.put("pkg", session.getClientPackageName());
            }
            map.put("appver", session.getSdkVersionName());
            map.put("sdk_version_code", session.getSdkVersionCode());
            map.put("sdk_version_name", session.getSdkVersionName());
            DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
            String model = deviceInfo.getModel();
            // A null model or display value is sent as an empty string rather than being left out.
            map.put("externa_model", model == null ? "" : model);
            String productVersion = deviceInfo.getDisplay();
            map.put("product_version", productVersion == null ? "" : productVersion);
            map.put("magicui_version", OsInfoUtil.getROMOSVersion(deviceInfo.getBrand()));
            map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            map.put("network_type", String.valueOf(NetworkUtil.INSTANCE.getNetworkType(AppContext.INSTANCE.getAppContext())));
            app.sdk.util.DeviceInfo2 localeInfo = app.sdk.util.DeviceInfo2.INSTANCE;
            map.put("country_code", localeInfo.getCountryCode());
            map.put("language", localeInfo.getLanguageTag());
            map.put("session_id", session.getSessionId());
            DeviceIdentifiers identifiers = DeviceIdentifiers.INSTANCE;
            map.put("udid", identifiers.getUdid());
            map.put("open_id", session.getOpenId());
            map.put("channel", "ry_gamecenter_sdk");
            map.put("is_parallel_space", OsInfoUtil.isParallelSpace());
            map.put("oaid", identifiers.getOaid());
            map.put("hw_oaid", "");
            // reportStartEvent posts 8812000007 with an empty map, so for that id the session's
            // trackingParameter is filled in here unless the caller already set one.
            if ("8812000007".equals(eventId) && !map.containsKey("trackingParameter")) {
                map.put("trackingParameter", session.getTrackingParameter());
            }
            // report_source and game_type are only defaults; a caller's own values are kept.
            if (!map.containsKey("report_source")) {
                map.put("report_source", "sdk_fallback");
            }
            if (!map.containsKey("game_type")) {
                map.put("game_type", "normal");
            }
            // Sets the user id on the analytics library before the events are handed over.
            HiAnalytics.setUPID(session.getOpenId());
            // getInstance is read again before every call, so if it turns null partway through,
            // the remaining calls are skipped silently. The order is onEvent for the primary type,
            // then onEvent for the secondary type, then onReport for each in the same order. Both
            // types receive the same map object.
            HiAnalyticsInstance instance = holder.getInstance();
            if (instance != null) {
                instance.onEvent(maintenancePrimaryType, eventId, map);
            }
            // When alsoReportToMaintenance is false, only type maintenancePrimaryType receives and
            // reports the event.
            if (alsoReportToMaintenance) {
                HiAnalyticsInstance secondaryInstance = holder.getInstance();
                if (secondaryInstance != null) {
                    secondaryInstance.onEvent(maintenanceSecondaryType, eventId, map);
                }
            }
            HiAnalyticsInstance reportInstance = holder.getInstance();
            if (reportInstance != null) {
                reportInstance.onReport(maintenancePrimaryType);
            }
            if (alsoReportToMaintenance) {
                HiAnalyticsInstance secondaryReportInstance = holder.getInstance();
                if (secondaryReportInstance != null) {
                    secondaryReportInstance.onReport(maintenanceSecondaryType);
                }
            }
            return;
        }
        // The map is cached as the caller built it; the common parameters added above are not
        // present yet.
        cacheEvent(eventId, map, alsoReportToMaintenance);
    }

    /**
     * Gives other classes access to the private getDlTypeFlag: true gives "2", false gives "1".
     */
    public static final String dlTypeFlagOf(ReportManager manager, boolean isExist) {
        return manager.getDlTypeFlag(isExist);
    }

    /**
     * Bit 2 sets errorCode to 0 and bit 4 sets msg to null; isRealName is never defaulted. Mask 6
     * gives reportRealName(isRealName, 0, null).
     */
    public static void reportRealNameWithDefaults(ReportManager manager, int isRealName, int errorCode, String msg, int mask,
            Object marker) {
        manager.reportRealName(isRealName, (mask & 2) != 0 ? 0 : errorCode, (mask & 4) != 0 ? null : msg);
    }

    /**
     * Uses the same bit rules as reportErrorMsgWithDefaults but calls reportError, which posts a
     * different event id.
     */
    public static void reportErrorWithDefaults(ReportManager manager, int errorCode, String message, int mask, Object marker) {
        manager.reportError((mask & 1) != 0 ? 0 : errorCode, (mask & 2) != 0 ? null : message);
    }

    /**
     * Bit 2 nulls popId, which makes reportPopEvent leave pop_id out.
     */
    public static void reportPopEventWithDefaults(ReportManager manager, String popType, String popId, int mask, Object marker) {
        manager.reportPopEvent(popType, (mask & 2) != 0 ? null : popId);
    }

    /**
     * Bits 8, 0x10 and 0x20 default expandType to null, errorCode to 0 and errorMsg to null. Mask
     * 0x38 gives reportLoadTime(type, sceneType, timeConsuming, null, 0, null).
     */
    public static void reportLoadTimeWithDefaults(ReportManager manager, String type, String sceneType, long timeConsuming,
            String expandType, int errorCode, String errorMsg, int mask, Object marker) {
        manager.reportLoadTime(type, sceneType, timeConsuming, (mask & 8) != 0 ? null : expandType,
                (mask & 0x10) != 0 ? 0 : errorCode, (mask & 0x20) != 0 ? null : errorMsg);
    }

    /**
     * Bit 4 nulls popId, so pop_id is omitted from the event.
     */
    public static void reportPopClickWithDefaults(ReportManager manager, String popType, String clickType, String popId,
            int mask, Object marker) {
        manager.reportPopClick(popType, clickType, (mask & 4) != 0 ? null : popId);
    }

    /**
     * Bit 8 sets isToast to false, which gives toast_type "2". Bit 0x10 sets marketDlType to an
     * empty string, which reportDownloadClick then leaves out.
     */
    public static void reportDownloadClickWithDefaults(ReportManager manager, String clickType, String dlType,
            String dlSource, boolean isToast, String marketDlType, int mask, Object marker) {
        manager.reportDownloadClick(clickType, dlType, dlSource, (mask & 8) != 0 ? false : isToast,
                (mask & 0x10) != 0 ? "" : marketDlType);
    }

    /**
     * Uses the same mask handling as sendEventWithDefaults, but the event goes through postEvent
     * onto the reporter thread.
     */
    public static void postEventWithDefaults(ReportManager manager, String eventId, LinkedHashMap<String, String> map,
            boolean alsoReportToMaintenance, int mask, Object marker) {
        manager.postEvent(eventId, (mask & 2) != 0 ? new LinkedHashMap<>() : map,
                (mask & 4) != 0 ? true : alsoReportToMaintenance);
    }

    /**
     * The first call starts the reporter thread through HandlerFactory; later calls return the
     * same Handler.
     */
    private Handler getHandler() {
        return handler$delegate.getValue();
    }

    /**
     * "2" when the Honor ID package is installed, "1" otherwise.
     */
    private String getDownloadType() {
        // A non-null package info result counts as installed.
        if (PackageUtils.INSTANCE.getPackageInfo(AppContext.INSTANCE.getAppContext(), "com.hihonor.id") != null) {
            return "2";
        }
        return "1";
    }

    /**
     * After this call onInitComplete no longer reaches this manager, so later cached events are
     * sent only if reportCacheEvent is called directly.
     */
    public final void unregister() {
        HiAnalyticsReporter.INSTANCE.removeInitListener(this);
    }

    /**
     * error_code is always sent, including 0; msg is added only when it is non-null and non-empty.
     */
    public final void reportRealName(int isRealName, int errorCode, @Nullable String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("is_realname", String.valueOf(isRealName));
        map.put("error_code", String.valueOf(errorCode));
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg);
        }
        postEvent("8812000033", map, true);
    }

    public final void reportErrorMsg(int errorCode, @Nullable String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", String.valueOf(errorCode));
        if (msg != null && msg.length() != 0) {
            map.put("msg", msg);
        }
        // This and the other report methods that use postEvent build a fresh map per call, which
        // matters because sendEvent mutates the map later on another thread.
        postEvent("8812000032", map, true);
    }

    public final void reportCheckResult(@NotNull String checkResult) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("check_choose_result", checkResult);
        postEvent("8812001403", map, true);
    }

    /**
     * Both values are required and sent as given.
     */
    public final void reportActivityNotice(@NotNull String activityCode, @NotNull String noticeType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("activity_code", activityCode);
        map.put("notice_type", noticeType);
        postEvent("8812001202", map, true);
    }

    /**
     * errorCode is already a string and is sent unchanged; msg is added only when errorMsg is
     * non-empty.
     */
    public final void reportApiError(@NotNull String errorCode, @NotNull String apiName, @Nullable String errorMsg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", errorCode);
        map.put("api_name", apiName);
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg);
        }
        postEvent("8812000048", map, true);
    }

    /**
     * Reports the event at once on the calling thread, without the readiness check and without caching.
     */
    public final void reportEventNow(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap,
            boolean alsoReportToMaintenance) {
        // Unlike sendEvent, this adds android_version and omits udid, open_id, pkg, the sdk
        // version fields, product_version, os_version and the report_source and game_type
        // defaults. The brand comes straight from Build.BRAND.
        eventMap.put("client_package_name", session.getClientPackageName());
        eventMap.put("client_version_code", session.getClientVersionCode());
        eventMap.put("client_version_name", session.getClientVersionName());
        // The second null check falls back to Build.MODEL again if that value was itself null.
        CharSequence model = deviceModel;
        if (model == null || model.length() == 0) {
            deviceModel = Build.MODEL;
        }
        String externalModel = deviceModel;
        if (externalModel == null) {
            externalModel = Build.MODEL;
        }
        eventMap.put("externa_model", externalModel);
        eventMap.put("magicui_version", OsInfoUtil.getROMOSVersion(Build.BRAND));
        eventMap.put("network_type", String.valueOf(NetworkUtil.INSTANCE.getNetworkType(AppContext.INSTANCE.getAppContext())));
        app.sdk.util.DeviceInfo2 localeInfo = app.sdk.util.DeviceInfo2.INSTANCE;
        eventMap.put("country_code", localeInfo.getCountryCode());
        eventMap.put("language", localeInfo.getLanguageTag());
        eventMap.put("android_version", Build.VERSION.RELEASE);
        eventMap.put("session_id", session.getSessionId());
        eventMap.put("channel", "ry_gamecenter_sdk");
        eventMap.put("is_parallel_space", OsInfoUtil.isParallelSpace());
        eventMap.put("oaid", DeviceIdentifiers.INSTANCE.getOaid());
        eventMap.put("hw_oaid", "");
        HiAnalytics.setUPID(session.getOpenId());
        HiAnalyticsReporter holder = HiAnalyticsReporter.INSTANCE;
        // When no analytics instance exists, the event is dropped rather than cached.
        HiAnalyticsInstance instance = holder.getInstance();
        if (instance != null) {
            instance.onEvent(maintenancePrimaryType, eventId, eventMap);
        }
        if (alsoReportToMaintenance) {
            HiAnalyticsInstance secondaryInstance = holder.getInstance();
            if (secondaryInstance != null) {
                secondaryInstance.onEvent(maintenanceSecondaryType, eventId, eventMap);
            }
        }
        HiAnalyticsInstance reportInstance = holder.getInstance();
        if (reportInstance != null) {
            reportInstance.onReport(maintenancePrimaryType);
        }
        if (alsoReportToMaintenance) {
            HiAnalyticsInstance secondaryReportInstance = holder.getInstance();
            if (secondaryReportInstance != null) {
                secondaryReportInstance.onReport(maintenanceSecondaryType);
            }
        }
    }

    /**
     * dl_type comes from the installed-package check at call time, not from an argument.
     */
    public final void reportDlClick(@NotNull String clickType, boolean isToast) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        map.put("click_type", clickType);
        map.put("toast_type", getToastType(isToast));
        postEvent("8812000004", map, true);
    }

    /**
     * toast_type is "1" when isToast is true and "2" otherwise.
     */
    public final void reportToast(boolean isToast) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("toast_type", getToastType(isToast));
        postEvent("8812001102", map, true);
    }

    /**
     * Sends the events cached before analytics and the session were ready.
     */
    public final void reportCacheEvent() {
        // Any Throwable here, including one from sendEvent, is logged under logTag and swallowed.
        try {
            // This mirrors the readiness check in sendEvent, so no flush happens while events
            // would only be cached again. isEmpty is read before taking the lock as a cheap early
            // exit.
            if (!mCacheEventList.isEmpty() && HiAnalyticsReporter.INSTANCE.getInstance() != null && session.isInitialized()
                    && session.isReportAllowed()) {
                synchronized (mCacheEventList) {
                    // The lock is held for the whole loop, so cacheEvent calls from other threads
                    // wait until the flush ends. If readiness drops mid-flush, sendEvent re-caches
                    // on this thread, which works because Java monitors are reentrant.
                    List<CacheEventBean> list = new ArrayList<>();
                    list.addAll(mCacheEventList);
                    mCacheEventList.clear();
                    Iterator<CacheEventBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        CacheEventBean bean = iterator.next();
                        // oaid and hw_oaid are set again at flush time on each cached map.
                        bean.getEventMap().put("oaid", DeviceIdentifiers.INSTANCE.getOaid());
                        bean.getEventMap().put("hw_oaid", "");
                        // For 8812000007, trackingParameter is replaced with the session's current
                        // value unconditionally, whereas sendEvent only fills it when absent.
                        if ("8812000007".equals(bean.getEventId())) {
                            bean.getEventMap().put("trackingParameter", session.getTrackingParameter());
                        }
                        sendEvent(bean.getEventId(), bean.getEventMap(), bean.getAlsoReportToMaintenance());
                        // This removes the entry from the local copy only. If a later send throws,
                        // the shared cache has already been cleared, so the entries left in the
                        // copy are not cached again.
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable e) {
            SDKLog.INSTANCE.e(logTag, "reportCacheEvent fail " + e.getMessage());
        }
    }

    public final void reportClickType(@NotNull String clickType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("click_type", clickType);
        postEvent("8812002003", map, true);
    }

    /**
     * Both fields are required; check_choose_result is passed through without change.
     */
    public final void reportCheckInfo(@NotNull String checkChooseResult, @NotNull String infoCheck) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("check_choose_result", checkChooseResult);
        map.put("info_check", infoCheck);
        postEvent("8812001303", map, true);
    }

    public final void reportActivityType(@NotNull String activityCode, @NotNull String type, @NotNull String noticeType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("activity_code", activityCode);
        map.put("type", type);
        map.put("notice_type", noticeType);
        postEvent("8812001203", map, true);
    }

    /**
     * dl_type is derived here from the installed-package check and toast_type from isToast.
     */
    public final void reportMultiToastType(boolean isToast) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        map.put("toast_type", getToastType(isToast));
        postEvent("8812000202", map, true);
    }

    /**
     * The empty map is filled in sendEvent, which also adds trackingParameter for this id.
     */
    public final void reportStartEvent() {
        postEvent("8812000007", new LinkedHashMap<>(), true);
    }

    public final void reportGuideClick(@NotNull String clickType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("click_type", clickType);
        postEvent("8812002303", map, true);
    }

    /**
     * The showControl argument is sent under the key is_check.
     */
    public final void reportConfigCheck(@NotNull String configId, @NotNull String showControl) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("is_check", showControl);
        map.put("config_id", configId);
        postEvent("8812002102", map, true);
    }

    public final void reportConfigClick(@NotNull String clickType, @NotNull String configId, @NotNull String isChecked) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("is_check", isChecked);
        map.put("click_type", clickType);
        map.put("config_id", configId);
        postEvent("8812002103", map, true);
    }

    /**
     * Goes through reportEventNow, so the event is sent on the calling thread at once, or lost if
     * no analytics instance exists yet.
     */
    public final void reportWaitEvent() {
        reportEventNow("8812000020", new LinkedHashMap<>(), true);
    }

    /**
     * action_id is added only when activityCode is non-empty.
     */
    public final void reportActivityAction(@NotNull String type, @NotNull String activityCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        if (activityCode.length() > 0) {
            map.put("action_id", activityCode);
        }
        postEvent("8812002202", map, true);
    }

    /**
     * uid and trackingParameter are read from the session at call time; sendEvent later also adds
     * open_id and, for this id, pkg.
     */
    public final void reportLogin(int loginType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("login_type", String.valueOf(loginType));
        map.put("uid", session.getOpenId());
        map.put("trackingParameter", session.getTrackingParameter());
        postEvent("8812000029", map, true);
    }

    public final void reportActionClick(@NotNull String clickType, @NotNull String actionId, @NotNull String type) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("click_type", clickType);
        map.put("type", type);
        if (actionId.length() > 0) {
            map.put("action_id", actionId);
        }
        postEvent("8812002503", map, true);
    }

    /**
     * Both ints are sent as decimal strings, for example result 1 and scene 2 become "1" and "2".
     */
    public final void reportAuthtifyStatus(int result, int scene) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("result", String.valueOf(result));
        map.put("scene", String.valueOf(scene));
        postEvent("8812000049", map, true);
    }

    public final void reportCheckInfoShow() {
        postEvent("8812001302", new LinkedHashMap<>(), true);
    }

    /**
     * This carries the same login fields as reportLogin plus error_code, which is always present,
     * and msg when non-empty.
     */
    public final void reportLoginError(int loginType, int errorCode, @Nullable String message) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("login_type", String.valueOf(loginType));
        map.put("uid", session.getOpenId());
        map.put("trackingParameter", session.getTrackingParameter());
        map.put("error_code", String.valueOf(errorCode));
        if (message != null && message.length() != 0) {
            map.put("msg", message);
        }
        postEvent("8812000036", map, true);
    }

    public final void reportActivityActionClick(@NotNull String clickType, @NotNull String activityCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("click_type", clickType);
        if (activityCode.length() > 0) {
            map.put("action_id", activityCode);
        }
        postEvent("8812002203", map, true);
    }

    public final void reportError(int errorCode, @Nullable String message) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", String.valueOf(errorCode));
        if (message != null && message.length() != 0) {
            map.put("msg", message.toString());
        }
        postEvent("8812000031", map, true);
    }

    /**
     * pop_id is optional; the pop and click types are always sent.
     */
    public final void reportPopClick(@NotNull String popType, @NotNull String clickType, @Nullable String popId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pop_type", popType);
        map.put("click_type", clickType);
        if (popId != null && popId.length() != 0) {
            map.put("pop_id", popId);
        }
        postEvent("8812002803", map, true);
    }

    public final void reportCheckResultShow() {
        postEvent("8812001402", new LinkedHashMap<>(), true);
    }

    public final void reportTypedAction(@NotNull String type, @NotNull String actionId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", type);
        if (actionId.length() > 0) {
            map.put("action_id", actionId);
        }
        postEvent("8812002502", map, true);
    }

    public final void reportCheckChooseShow() {
        postEvent("8812001502", new LinkedHashMap<>(), true);
    }

    /**
     * Either id may be missing. If both are null or empty, the event is posted with an empty map
     * and carries only the common parameters.
     */
    public final void reportCouponTask(@Nullable String couponId, @Nullable String taskCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (couponId != null && couponId.length() != 0) {
            map.put("couponId", couponId);
        }
        if (taskCode != null && taskCode.length() != 0) {
            map.put("taskCode", taskCode);
        }
        postEvent("8812002702", map, true);
    }

    /**
     * check_choose_result is fixed to "1" here, unlike reportCheckResult, which takes the value as
     * an argument.
     */
    public final void reportCheckChoosePassed() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("check_choose_result", "1");
        postEvent("8812001503", map, true);
    }

    public final void reportVersionUpdate(@NotNull String curVer, @NotNull String targetVer) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("app_version", curVer);
        map.put("target_app_version", targetVer);
        postEvent("8812000012", map, true);
    }

    public final void reportTrackingEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // trackingParameter is read from the session now, not at send time.
        map.put("trackingParameter", session.getTrackingParameter());
        postEvent("8812000050", map, true);
    }

    public final void reportPopEvent(@NotNull String popType, @Nullable String popId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("pop_type", popType);
        if (popId != null && popId.length() != 0) {
            map.put("pop_id", popId);
        }
        postEvent("8812002802", map, true);
    }

    public final void reportSignType(@NotNull String signType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("sign_type", signType);
        postEvent("8812000013", map, true);
    }

    public final void reportFlowEvent() {
        postEvent("8812001903", new LinkedHashMap<>(), true);
    }

    /**
     * Unlike the other activity reports, action_id and msg are always added here, even when empty.
     */
    public final void reportActivityError(@NotNull String activityCode, int errorCode, @NotNull String errorMsg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("action_id", activityCode);
        map.put("error_code", String.valueOf(errorCode));
        map.put("msg", errorMsg);
        postEvent("8812001329", map, true);
    }

    public final void reportPageEvent() {
        postEvent("8812002002", new LinkedHashMap<>(), true);
    }

    public final void reportActivityCode(@NotNull String activityCode, @NotNull String activityType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("activity_code", activityCode);
        map.put("activity_type", activityType);
        postEvent("8812000902", map, true);
    }

    /**
     * timeConsuming is written under both time and time_consuming, so 350 yields time=350 and
     * time_consuming=350. error_code is always included.
     */
    public final void reportLoadTime(@NotNull String type, @NotNull String sceneType, long timeConsuming,
            @Nullable String expandType, int errorCode, @Nullable String errorMsg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("loadType", type);
        map.put("scene_type", sceneType);
        map.put("time", String.valueOf(timeConsuming));
        map.put("time_consuming", String.valueOf(timeConsuming));
        map.put("error_code", String.valueOf(errorCode));
        if (errorMsg != null && errorMsg.length() != 0) {
            map.put("msg", errorMsg);
        }
        if (expandType != null && expandType.length() != 0) {
            map.put("expandType", expandType);
        }
        // The scene and duration are also written to the debug log before posting.
        SDKLog.INSTANCE.d(" scene_type=" + sceneType + " time=" + timeConsuming);
        postEvent("8812000028", map, true);
    }

    public final void reportConfigEvent() {
        postEvent("8812002104", new LinkedHashMap<>(), true);
    }

    public final void reportClickActivity(@NotNull String clickType, @NotNull String activityCode,
            @NotNull String activityType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("click_type", clickType);
        map.put("activity_code", activityCode);
        map.put("activity_type", activityType);
        postEvent("8812000903", map, true);
    }

    public final void reportGuideEvent() {
        postEvent("8812002302", new LinkedHashMap<>(), true);
    }

    /**
     * Reports a payment pull-up; order details parsed from the JSON requests are added when available.
     */
    public final void reportPaymentPullUp(@NotNull String errorCode, @NotNull String from, @Nullable String orderJson,
            @Nullable String priceOrderJson) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", errorCode);
        map.put("from", from);
        map.put("trackingParameter", session.getTrackingParameter());
        // Parse errors are caught below, so the event is still posted with the keys added before
        // the failure.
        try {
            if (orderJson != null && orderJson.length() != 0) {
                ProductOrderIntentReq req = JsonUtil.INSTANCE.parse(orderJson, ProductOrderIntentReq.class);
                // A null parse result leaves this request's keys out.
                if (req != null) {
                    map.put("productType", String.valueOf(req.getProductType()));
                    String productId = req.getProductId();
                    if (productId != null && productId.length() != 0) {
                        map.put("productId", req.getProductId());
                    }
                    String bizOrderNo = req.getBizOrderNo();
                    if (bizOrderNo != null && bizOrderNo.length() != 0) {
                        map.put("bizOrderNo", req.getBizOrderNo());
                    }
                    String developerPayload = req.getDeveloperPayload();
                    if (developerPayload != null && developerPayload.length() != 0) {
                        map.put("developerPayload", req.getDeveloperPayload());
                    }
                    map.put("needSandboxTest", String.valueOf(req.getNeedSandboxTest()));
                }
            }
            // The price request is processed second, so on shared keys such as productType,
            // productId, bizOrderNo, developerPayload and needSandboxTest, its values overwrite
            // those from orderJson.
            if (priceOrderJson != null && priceOrderJson.length() != 0) {
                ProductOrderIntentWithPriceReq req = JsonUtil.INSTANCE.parse(priceOrderJson,
                        ProductOrderIntentWithPriceReq.class);
                if (req != null) {
                    map.put("productType", String.valueOf(req.getProductType()));
                    String productId = req.getProductId();
                    if (productId != null && productId.length() != 0) {
                        map.put("productId", req.getProductId());
                    }
                    String currency = req.getCurrency();
                    if (currency != null && currency.length() != 0) {
                        map.put("currency", req.getCurrency());
                    }
                    map.put("price", String.valueOf(req.getPrice()));
                    String productName = req.getProductName();
                    if (productName != null && productName.length() != 0) {
                        map.put("productName", req.getProductName());
                    }
                    String productDesc = req.getProductDesc();
                    if (productDesc != null && productDesc.length() != 0) {
                        map.put("productDesc", req.getProductDesc());
                    }
                    String bizOrderNo = req.getBizOrderNo();
                    if (bizOrderNo != null && bizOrderNo.length() != 0) {
                        map.put("bizOrderNo", req.getBizOrderNo());
                    }
                    String developerPayload = req.getDeveloperPayload();
                    if (developerPayload != null && developerPayload.length() != 0) {
                        map.put("developerPayload", req.getDeveloperPayload());
                    }
                    map.put("needSandboxTest", String.valueOf(req.getNeedSandboxTest()));
                }
            }
        } catch (Throwable e) {
            SDKLog.INSTANCE.e(logTag, "paymentPullUp-> " + e);
        }
        postEvent("8812002434", map, true);
    }

    public final void reportTaskEvent() {
        postEvent("8812002602", new LinkedHashMap<>(), true);
    }

    /**
     * finishTime is sent as a decimal string; the price and money values are passed through as
     * strings.
     */
    public final void reportPayResult(@NotNull String errorCode, @NotNull String payOrderPrice, @NotNull String payOrderId,
            @NotNull String payMoney, long finishTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("error_code", errorCode);
        map.put("pay_order_price", payOrderPrice);
        map.put("pay_order_id", payOrderId);
        map.put("pay_order_money", payMoney);
        map.put("pay_order_finish_time", String.valueOf(finishTime));
        map.put("trackingParameter", session.getTrackingParameter());
        postEvent("8812002435", map, true);
    }

    public final void reportDownloadEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        postEvent("8812000005", map, true);
    }

    /**
     * dl_type is taken from the argument here, not from getDownloadType; market_dl_type is sent
     * only when it is non-empty.
     */
    public final void reportDownloadClick(@NotNull String clickType, @NotNull String dlType, @NotNull String dlSource,
            boolean isToast, @Nullable String marketDlType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("click_type", clickType);
        map.put("dl_type", dlType);
        map.put("toast_type", getToastType(isToast));
        map.put("dl_source", dlSource);
        if (marketDlType != null && marketDlType.length() != 0) {
            map.put("market_dl_type", marketDlType);
        }
        postEvent("8812001103", map, true);
    }

    public final void reportUpdateEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        postEvent("8812000803", map, true);
    }

    /**
     * Sends the event on the reporter thread.
     */
    public final void postEvent(@NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap,
            boolean alsoReportToMaintenance) {
        // The lambda holds eventMap by reference, and sendEvent mutates it later on the reporter
        // thread, so callers must not reuse or change the map after posting. Readiness is checked
        // when the task runs, so events posted before init end up in the cache.
        getHandler().post(() -> sendEvent(eventId, eventMap, alsoReportToMaintenance));
    }

    public final void reportServiceInfo() {
        // The preference value arrives in a callback, with Boolean.FALSE passed as the default.
        // The event is built and posted from inside that callback.
        session.getServiceBridge().getPreferenceData("sp_key_is_exist_honor_service", Boolean.FALSE, isExist -> {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("dl_type", getDlTypeFlag(isExist));
            postEvent("8812000011", map, true);
            return Unit.INSTANCE;
        });
    }

    public final void reportWithMap(@NotNull String evenId, @NotNull LinkedHashMap<String, String> map, boolean report,
            boolean isRsa) {
        // This calls sendEvent directly, so it runs on the calling thread with readiness checking
        // and caching, and alsoReportToMaintenance is fixed to true.
        sendEvent(evenId, map, true);
    }

    public final void reportInstallEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        postEvent("8812000402", map, true);
    }

    public final void reportClick(@NotNull String clickType, boolean isToast) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        map.put("click_type", clickType);
        map.put("toast_type", getToastType(isToast));
        postEvent("8812000203", map, true);
    }

    public final void reportSeriesEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("dl_type", getDownloadType());
        postEvent("8812000010", map, true);
    }

    /**
     * isOn only picks the event id; both ids are posted with an empty map.
     */
    public final void reportSwitch(boolean isOn) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (isOn) {
            postEvent("8812000702", map, true);
        } else {
            postEvent("8812000602", map, true);
        }
    }

    public final void reportSwitchClick(boolean isOn, boolean isConfirm) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A confirmed click is "1" and any other click is "2".
        map.put("click_type", isConfirm ? "1" : "2");
        if (isOn) {
            postEvent("8812000703", map, true);
        } else {
            postEvent("8812000603", map, true);
        }
    }

    @Override
    public void onInitComplete() {
        // Runs reportCacheEvent on whichever thread invokes this callback, not on the reporter
        // thread.
        reportCacheEvent();
    }

    /**
     * Uses the same "1"/"2" encoding as getDlTypeFlag, but keyed on whether a toast was shown.
     */
    private String getToastType(boolean isToast) {
        return isToast ? "1" : "2";
    }

    private String getDlTypeFlag(boolean isExist) {
        if (isExist) {
            return "2";
        }
        return "1";
    }
}
