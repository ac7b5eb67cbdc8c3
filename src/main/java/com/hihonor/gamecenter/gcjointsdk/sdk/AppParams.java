/*
 * Gathers the SDK's start-up settings through a chained Builder and stores them in an AppParams
 * holder. The Builder's constructor first fills appId from the application's manifest metadata,
 * using the context kept in AppContextHolder. setAppId can then override that value, and build()
 * passes the builder to the AppParams constructor, which copies its values into public fields.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.activity.AppContextHolder;

import com.hihonor.gamecenter.cloudgame.CloudGameBase;
import com.hihonor.gamecenter.fallback.init.AntiAddictionCallback;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

@Keep
public class AppParams {

    /**
     * These fields are public and non-final, so any code holding an AppParams can change them
     * after build().
     */
    public AntiAddictionCallback antiAddictionCallback;

    public ExitCallback exitCallback;

    public boolean enableLog;

    public int dialogStyle;

    public String appId;

    public String cpCloudUrl;

    public String cpId;

    public String sanBoxToken;

    public boolean isNeedProfile;

    public int resourceIdMode;

    public CloudGameBase cloudGameFactory;

    /**
     * Values are copied by assignment, so later setter calls on the same builder don't change this
     * instance. Callback objects are shared references, not copies.
     */
    public AppParams(Builder params) {
        this.antiAddictionCallback = params.antiAddictionCallback;

        this.exitCallback = params.exitCallback;

        this.enableLog = params.enableLog;

        this.dialogStyle = params.dialogStyle;

        this.appId = params.appId;

        this.cpCloudUrl = params.cpCloudUrl;

        this.cpId = params.cpId;

        this.sanBoxToken = params.sanBoxToken;

        this.isNeedProfile = params.isNeedProfile;

        this.resourceIdMode = params.resourceIdMode;
    }

    @Keep
    public static class Builder {

        private AntiAddictionCallback antiAddictionCallback;

        private ExitCallback exitCallback;

        private boolean enableLog;

        private int dialogStyle;

        private String appId;

        private String cpCloudUrl;

        private String cpId;

        private String sanBoxToken;

        private boolean isNeedProfile;

        private int resourceIdMode;

        private CloudGameBase cloudGameFactory;

        /**
         * Reads the manifest entry as an int and stores its decimal string form. A missing entry
         * gives Bundle.getInt's default of 0, which is stored as "0".
         */
        public Builder() {
            try {
                if (AppContextHolder.appContext.getPackageManager() != null) {
                    ApplicationInfo appInfo = AppContextHolder.appContext.getPackageManager()
                        .getApplicationInfo(AppContextHolder.appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
                    // getApplicationInfo with GET_META_DATA leaves metaData null when the manifest
                    // declares no entries, and in that case appId stays null.
                    if (appInfo != null && appInfo.metaData != null) {
                        // 获取appid
                        appId = String.valueOf(appInfo.metaData.getInt("com.hihonor.mcs.client.appid"));
                    }
                }
            } catch (Exception e) {
                // Any failure, including an unknown package name or a null appContext, is only
                // logged. appId then stays null unless setAppId is called.
                SDKLog.INSTANCE.e("AppParams builder() getApplicationInfo() exception");
            }
        }

        /**
         * Each setter stores one value and returns this so calls can be chained. Nothing is
         * validated, so null and any int are accepted.
         */
        @Keep
        public Builder setAntiAddictionCallback(
            AntiAddictionCallback antiAddictionCallback) {
            this.antiAddictionCallback = antiAddictionCallback;
            return this;
        }

        @Keep
        public Builder setExitCallback(ExitCallback exitCallback) {
            this.exitCallback = exitCallback;
            return this;
        }

        @Keep
        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        @Keep
        public Builder setDialogStyle(int dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        /**
         * Called after construction, this replaces the appId read from the manifest, and passing
         * null clears it.
         */
        @Keep
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        @Keep
        public Builder setCpCloudUrl(String cpCloudUrl) {
            this.cpCloudUrl = cpCloudUrl;
            return this;
        }

        @Keep
        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        @Keep
        public Builder setSanBoxToken(String sanBoxToken) {
            this.sanBoxToken = sanBoxToken;
            return this;
        }

        @Keep
        public Builder setNeedProfile(boolean needProfile) {
            this.isNeedProfile = needProfile;
            return this;
        }

        @Keep
        public Builder setResourceIdMode(int resourceIdMode) {
            this.resourceIdMode = resourceIdMode;

            return this;
        }

        @Keep
        public Builder setCloudGameFactory(CloudGameBase cloudGameFactory) {
            return this;
        }

        /**
         * Can be called more than once, and each call yields a separate AppParams holding the
         * builder's values at that moment.
         */
        @Keep
        public AppParams build() {
            return new AppParams(this);
        }
    }
}
