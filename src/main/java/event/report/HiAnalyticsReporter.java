/*
 * Singleton that sets up a HiAnalytics instance and sends enriched events through it. initAsync
 * moves to a background executor, where initHaWithGrs either asks GRS for the collect URL or calls
 * initHa directly with the default URL; a GRS answer reaches initHa through GrsUrlCallback. initHa
 * stores the built instance in a volatile static field and then notifies the registered
 * InitListeners. Until that field is set, reportEvent returns without sending anything, so events
 * reported before initialization finishes are dropped rather than queued.
 */
package event.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.context.AppContext;
import app.sdk.core.ConfigUrlProvider;
import app.sdk.util.PackageUtils;
import app.sdk.util.ServerUrls;
import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.DeviceIdentifiers;
import app.sdk.api.util.DeviceInfo2;
import app.sdk.api.util.NetworkUtil;
import app.sdk.api.util.OsInfoUtil;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.gamecenter.gamesdk.common.framework.data.Constants;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HiAnalyticsReporter {
    @NotNull
    public static final HiAnalyticsReporter INSTANCE = new HiAnalyticsReporter();
    /**
     * Listeners to run after each successful initialization; the list is never cleared, so a
     * listener that stays registered is also called on every later successful initHa.
     */
    private static final List mInitListenerList;
    /**
     * Written by initHa on whichever thread runs it and read by reportEvent and getInstance on
     * other threads; volatile makes a newly stored instance visible to them.
     */
    @Nullable
    private static volatile HiAnalyticsInstance instance;

    private HiAnalyticsReporter() {
    }

    /**
     * Returns the versionCode of the installed com.hihonor.id package, or 0 when PackageUtils
     * returns no package info; reportEvent sends it as mms_version_code.
     */
    private final int getMmsVersionCode(Context context) {
        int versionCode = 0;
        PackageInfo mmsPackageInfo = PackageUtils.INSTANCE.getPackageInfo(context, "com.hihonor.id");
        if (mmsPackageInfo != null) {
            return mmsPackageInfo.versionCode;
        } else {
            return versionCode;
        }
    }

    private final void queryGrsUrl(Context context, boolean isFirstInstall) {
        String country;
        GrsBaseInfo info = new GrsBaseInfo(context);
        info.setAppName("gcjointsdk");
        // The country from ConfigUrlProvider takes priority; only an empty value falls back to the
        // issue country that GrsBaseInfo derives from the context.
        country = (new ConfigUrlProvider()).getCountry();
        if (TextUtils.isEmpty(country)) {
            country = info.getIssueCountry();
            Intrinsics.checkNotNullExpressionValue(country, "getIssueCountry(...)");
        }

        // The chosen country sets the serving region. The lookup for the analytics service's ROOT
        // address then runs asynchronously and returns through a new GrsUrlCallback carrying
        // isFirstInstall.
        info.setSerCountry(country);
        SDKLog.INSTANCE.d("FReporter", "country:" + country);
        (new GrsClient(context, info)).ayncGetGrsUrl("com.hihonor.hianalytics", "ROOT", new GrsUrlCallback(context, isFirstInstall));
    }

    public final void addInitListener(@Nullable InitListener listener) {
        List listeners;
        // Null is ignored, and a listener already in the list is not added again.
        if (listener != null) {
            listeners = mInitListenerList;
            if (listeners != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }


    @Nullable
    public final HiAnalyticsInstance getInstance() {
        return instance;
    }

    public final void reportEvent(@NotNull Context context, @NotNull String eventId, @NotNull LinkedHashMap<String, String> eventMap, boolean reportToOperation, boolean reportToMaintenance) {
        Context ctx = context;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(eventMap, "eventMap");
        // A null instance means initialization has not finished or has failed, and the event is
        // dropped; nothing is stored for later.
        if (instance == null) {
            return;
        } else {
            // The shared fields below are written into the caller's map itself, so the caller sees
            // them afterwards, and any caller values under these keys are overwritten.
            eventMap.put("appver", "2.0.16.302");
            eventMap.put("core_version_name", "8.0.16.302");
            eventMap.put("core_version_code", "80016302");
            eventMap.put("mms_version_code", String.valueOf(getMmsVersionCode(ctx)));
            eventMap.put("sdk_version_code", "");
            eventMap.put("sdk_version_name", "");
            DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
            String value = deviceInfo.getModel();
            if (value == null) {
                value = "";
            }

            eventMap.put("externa_model", value);
            value = deviceInfo.getDisplay();
            if (value == null) {
                value = "";
            }

            eventMap.put("product_version", value);
            value = OsInfoUtil.getROMOSVersion(deviceInfo.getBrand());
            Intrinsics.checkNotNullExpressionValue(value, "getROMOSVersion(...)");
            eventMap.put("magicui_version", value);
            eventMap.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            eventMap.put("network_type", String.valueOf(NetworkUtil.INSTANCE.getNetworkType(ctx)));
            app.sdk.util.DeviceInfo2 localeInfo = app.sdk.util.DeviceInfo2.INSTANCE;
            eventMap.put("country_code", localeInfo.getIssueCountry());
            eventMap.put("language", localeInfo.getLanguageTag());
            eventMap.put("session_id", "");
            DeviceIdentifiers identifiers = DeviceIdentifiers.INSTANCE;
            eventMap.put("udid", identifiers.getUdid());
            eventMap.put("open_id", "");
            eventMap.put("channel", "ry_gamecenter_sdk");
            value = OsInfoUtil.isParallelSpace();
            Intrinsics.checkNotNullExpressionValue(value, "isParallelSpace(...)");
            eventMap.put("is_parallel_space", value);
            eventMap.put("oaid", identifiers.getOaid());
            eventMap.put("hw_oaid", "");
            // report_source is the only field here that keeps a caller-supplied value; it becomes
            // sdk_fallback only when the key is absent.
            if (!eventMap.containsKey("report_source")) {
                eventMap.put("report_source", "sdk_fallback");
            }

            // Type 0 carries operation events and type 1 carries maintenance events, and each
            // onEvent is followed at once by onReport for the same type. With both flags false,
            // the map is still enriched but nothing is sent.
            if (reportToOperation) {
                // The volatile field is read into a local before each call, so the null check and
                // the call use the same instance even if initHa replaces it in between.
                HiAnalyticsInstance haInstance = instance;
                if (haInstance != null) {
                    haInstance.onEvent(0, eventId, eventMap);
                }

                haInstance = instance;
                if (haInstance != null) {
                    haInstance.onReport(0);
                }
            }

            if (reportToMaintenance) {
                HiAnalyticsInstance haInstance = instance;
                if (haInstance != null) {
                    haInstance.onEvent(1, eventId, eventMap);
                }

                haInstance = instance;
                if (haInstance != null) {
                    haInstance.onReport(1);
                }
            }

        }
    }

    /**
     * Fills in defaults chosen by mask bits before delegating: bit 4 replaces the map with a new
     * empty one, bit 8 sets reportToOperation to true and bit 16 sets reportToMaintenance to true.
     * For example, mask 12 sends an empty-map event to operation while reportToMaintenance keeps
     * its passed value.
     */
    public static void reportEventWithDefaults(HiAnalyticsReporter reporter, Context context, String eventId, LinkedHashMap eventMap, boolean reportToOperation, boolean reportToMaintenance, int mask, Object unused) {
        if ((mask & 4) != 0) {
            eventMap = new LinkedHashMap();
        }

        if ((mask & 8) != 0) {
            reportToOperation = true;
        }

        if ((mask & 16) != 0) {
            reportToMaintenance = true;
        }

        reporter.reportEvent(context, eventId, eventMap, reportToOperation, reportToMaintenance);
    }

    public final void removeInitListener(@Nullable InitListener listener) {
        List listeners = mInitListenerList;
        // Does nothing for a null or unregistered listener; removal goes by equals, so the first
        // matching entry is removed.
        if (listeners != null && listener != null && listeners.contains(listener)) {
            int listenerIndex = listeners.indexOf(listener);
            if (listeners.size() > 0 && listenerIndex >= 0 && listenerIndex < listeners.size()) {
                listeners.remove(listener);
            }
        }
    }

    private final void notifyInitListeners() {
        List listInit = mInitListenerList;
        if (listInit != null && listInit.size() > 0) {
            ArrayList list;
            Object item;
            // Listeners run over a snapshot copy, so one that adds or removes listeners inside
            // onInitComplete does not disturb this loop; such changes apply from the next
            // notification.
            list = new ArrayList();
            Intrinsics.checkNotNullExpressionValue(listInit, "mInitListenerList");
            list.addAll((Collection) listInit);
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                item = iterator.next();
                if (item != null) {
                    ((InitListener) item).onInitComplete();
                }
            }
        }

    }

    /**
     * Returns immediately; the whole initialization, including any GRS lookup, runs on
     * AsyncExecutor, and completion is signalled through InitListener callbacks.
     */
    public final void initAsync(final boolean flag) {
        // 异步初始化
        AsyncExecutor.INSTANCE.execute(
                () -> initHaWithGrs(flag)
        );
    }

    private final void initHaWithGrs(boolean isFirstInstall){
        final Context context = AppContext.INSTANCE.getAppContext();
        // When GRS is supported, the URL arrives later and initHa is called from GrsUrlCallback;
        // otherwise initHa runs here on the executor thread with the default URL.
        if (Constants.INSTANCE.getSUPPORT_GRS()) {
            this.queryGrsUrl(context,isFirstInstall);
        } else {
            initHa(context,ServerUrls.INSTANCE.getHaUrl(),isFirstInstall);
        }
    }

    // 使用采集地址初始化 HiAnalytics 实例，成功后通知初始化监听
     public final void initHa(@NotNull Context context, @Nullable String url, boolean isFirstInstall) {
        Intrinsics.checkNotNullParameter(context, "context");
        SDKLog.INSTANCE.d("FReporter", "initHa url: " + url);
        HiAnalyticsConfig.Builder configBuilder = new HiAnalyticsConfig.Builder();
        configBuilder.setCollectURL(url);
        configBuilder.setEnableUUID(true);
        configBuilder.setUdid(DeviceIdentifiers.INSTANCE.getUdid());
        configBuilder.setOAID("").setOAIDTracking(true);
        configBuilder.setHonorOAID(DeviceIdentifiers.INSTANCE.getOaid());
        configBuilder.setChannel("ry_gamecenter_sdk");

        configBuilder.setAutoReportThreshold(10);

        HiAnalyticsConfig analysisConfig = configBuilder.build();

        // One config serves both operation and maintenance, so both report types use the same
        // collect URL, identifiers and channel.
        HiAnalyticsInstance.Builder instanceBuilder = (new HiAnalyticsInstance.Builder(context))
                .setOperConf(analysisConfig)
                .setMaintConf(analysisConfig);

        instanceBuilder.setHansetBrandId(DeviceInfo2.INSTANCE.getBrand());
        instanceBuilder.setHandsetManufacturer(DeviceInfo2.INSTANCE.getManufacturer());
        // 设置应用ID
        instanceBuilder.setAppId("YOUR_APP_ID");
        // The value refresh returns replaces the shared instance; if it is null, an error is
        // logged, no listener is notified and reportEvent keeps dropping events.
        instance = instanceBuilder.refresh("ry_gamecenter_sdk");
        if (instance != null) {
            if (instance != null) {
            INSTANCE.notifyInitListeners();
            }
        } else {
            SDKLog.INSTANCE.e("FReporter", "init err : point function is invalid");
        }
    }


    static {
        mInitListenerList = Collections.synchronizedList(new ArrayList());
    }
}
