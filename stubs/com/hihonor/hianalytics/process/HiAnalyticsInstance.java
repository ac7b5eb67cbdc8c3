// Stand-in for the platform analytics SDK's instance (outside code, not served): events wait per channel
// (0 operation, 1 maintenance) until onReport or the auto-report threshold, then count as reported; nothing leaves
// the process. reported(channel) lets a test read back what reached it.
package com.hihonor.hianalytics.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HiAnalyticsInstance {
    private final HiAnalyticsConfig[] configs;
    private final List<Map.Entry<String, LinkedHashMap<String, String>>>[] pending = new List[]{new ArrayList<>(), new ArrayList<>()};
    private final List<Map.Entry<String, LinkedHashMap<String, String>>>[] reported = new List[]{new ArrayList<>(), new ArrayList<>()};
    public final String brand;
    public final String manufacturer;
    public final String appId;
    public final String tag;

    HiAnalyticsInstance(Builder b, String tag) {
        configs = new HiAnalyticsConfig[]{b.oper, b.maint};
        brand = b.brand;
        manufacturer = b.manufacturer;
        appId = b.appId;
        this.tag = tag;
    }

    public HiAnalyticsConfig config(int type) {
        return configs[type];
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> map) {
        pending[type].add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventId, new LinkedHashMap<>(map)));
        if (configs[type].autoReportThreshold > 0 && pending[type].size() >= configs[type].autoReportThreshold) {
            onReport(type);
        }
    }

    public synchronized void onReport(int type) {
        reported[type].addAll(pending[type]);
        pending[type].clear();
    }

    public synchronized List<Map.Entry<String, LinkedHashMap<String, String>>> reported(int type) {
        return new ArrayList<>(reported[type]);
    }

    public static final class Builder {
        HiAnalyticsConfig oper;
        HiAnalyticsConfig maint;
        String brand;
        String manufacturer;
        String appId;

        /**
         * This stub ignores the context, which the SDK's builder takes in order to build its
         * instance.
         */
        public Builder(Context context) {
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            oper = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            maint = config;
            return this;
        }

        public Builder setHansetBrandId(String value) {
            brand = value;
            return this;
        }

        public Builder setHandsetManufacturer(String value) {
            manufacturer = value;
            return this;
        }

        public Builder setAppId(String value) {
            appId = value;
            return this;
        }

        /** No instance without a collect URL for both channels. */
        public HiAnalyticsInstance refresh(String tag) {
            if (oper == null || maint == null || oper.collectUrl == null || oper.collectUrl.isEmpty()
                    || maint.collectUrl == null || maint.collectUrl.isEmpty()) {
                return null;
            }
            return new HiAnalyticsInstance(this, tag);
        }
    }
}
