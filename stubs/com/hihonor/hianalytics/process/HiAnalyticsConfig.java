// Stand-in for the platform analytics SDK's channel config (outside code, not served): holds what the caller sets.
package com.hihonor.hianalytics.process;

public final class HiAnalyticsConfig {
    public final String collectUrl;
    public final String udid;
    public final String honorOaid;
    public final String channel;
    public final int autoReportThreshold;

    HiAnalyticsConfig(Builder b) {
        collectUrl = b.collectUrl;
        udid = b.udid;
        honorOaid = b.honorOaid;
        channel = b.channel;
        autoReportThreshold = b.autoReportThreshold;
    }

    public static final class Builder {
        String collectUrl;
        String udid;
        String honorOaid;
        String channel;
        int autoReportThreshold;

        public Builder setCollectURL(String url) {
            collectUrl = url;
            return this;
        }

        /**
         * setEnableUUID, setOAID and setOAIDTracking drop their arguments in this stub, while the
         * SDK's builder keeps them in the config it builds.
         */
        public Builder setEnableUUID(boolean enable) {
            return this;
        }

        public Builder setUdid(String value) {
            udid = value;
            return this;
        }

        public Builder setOAID(String value) {
            return this;
        }

        public Builder setOAIDTracking(boolean tracking) {
            return this;
        }

        public Builder setHonorOAID(String value) {
            honorOaid = value;
            return this;
        }

        public Builder setChannel(String value) {
            channel = value;
            return this;
        }

        public Builder setAutoReportThreshold(int threshold) {
            autoReportThreshold = threshold;
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig(this);
        }
    }
}
