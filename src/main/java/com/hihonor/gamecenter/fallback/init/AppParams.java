/*
 * Bundles the settings a game passes at initialization: a Builder gathers them through chained
 * setters, and build() copies them into the public fields of a new AppParams. The Builder
 * constructor first tries to fill appId from the app's manifest meta-data through
 * AppContextHolder.appContext, so that shared context must be set before a Builder is created. A
 * later setAppId call overrides that value. Every field is optional, and unset ones keep the Java
 * defaults of null, false or 0.
 */
package com.hihonor.gamecenter.fallback.init;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.activity.AppContextHolder;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

@Keep
public class AppParams {
    /**
     * 防沉迷回调接口
     */
    public AntiAddictionCallback antiAddictionCallback;

    /**
     * May hold the manifest meta-data value, an explicit setAppId value, or null when neither was
     * available.
     */
    public String appId;
    public String cpCloudUrl;
    public String cpId;
    /**
     * 沙盒测试标识
     */
    public String sanBoxToken;
    public boolean isNeedProfile;

    /**
     * 退出回调接口
     */
    public ExitCallback exitCallback;

    /**
     * 资源ID模式
     */
    public int resourceIdMode;

    /**
     * SDK日志可打印标识
     */
    public boolean enableLog;

    /**
     * Copies each builder field as it is with no checks, so null callbacks or strings pass
     * straight through to the holder.
     */
    public AppParams(Builder builder) {
        this.antiAddictionCallback = builder.antiAddictionCallback;
        this.exitCallback = builder.exitCallback;
        this.enableLog = builder.enableLog;
        // No setter ever writes builder.dialogStyle, so this copies 0.
        this.dialogStyle = builder.dialogStyle;
        this.appId = builder.appId;
        this.cpCloudUrl = builder.cpCloudUrl;
        this.cpId = builder.cpId;
        this.sanBoxToken = builder.sanBoxToken;
        this.isNeedProfile = builder.isNeedProfile;
        this.resourceIdMode = builder.resourceIdMode;
    }

    public int dialogStyle;

    @Keep
    public static class Builder {
        private AntiAddictionCallback antiAddictionCallback;

        private ExitCallback exitCallback;
        private String appId;
        private String cpCloudUrl;
        private String cpId;
        private String sanBoxToken;
        private boolean isNeedProfile;
        private int resourceIdMode;
        private boolean enableLog;
        private int dialogStyle;

        /**
         * Runs before any setter; if appContext is null, the resulting exception is caught below
         * and appId stays null.
         */
        public Builder() {
            // 默认从应用的meta-data中读取AppId
            try {
                if (AppContextHolder.appContext.getPackageManager() != null) {
                    ApplicationInfo applicationInfo = AppContextHolder.appContext.getPackageManager()
                            .getApplicationInfo(AppContextHolder.appContext.getPackageName(),
                                    PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null) {
                        // Bundle.getInt returns 0 when the key is absent or does not hold an int,
                        // so appId becomes "0" in that case, while a stored 104 becomes "104".
                        appId = String.valueOf(applicationInfo.metaData.getInt("com.hihonor.mcs.client.appid"));
                    }
                }
            } catch (Exception e) {
                // Failures such as an unknown package name are only logged, and construction still
                // succeeds.
                SDKLog.INSTANCE.e("AppParams builder() getApplicationInfo() exception");
            }
        }

        /**
         * 设置防沉迷回调接口
         */
        @Keep
        public Builder setAntiAddictionCallback(AntiAddictionCallback callback) {
            this.antiAddictionCallback = callback;
            return this;
        }

        /**
         * 设置AppId
         */
        @Keep
        public Builder setAppId(String appId) {
            // Replaces the meta-data value, even with null.
            this.appId = appId;
            return this;
        }

        /**
         * 设置CpCloudUrl
         */
        @Keep
        public Builder setCpCloudUrl(String cpCloudUrl) {
            this.cpCloudUrl = cpCloudUrl;
            return this;
        }

        /**
         * 设置CpId
         */
        @Keep
        public Builder setCpId(String cpId) {
            this.cpId = cpId;
            return this;
        }

        /**
         * 沙盒测试用
         */
        @Keep
        public Builder setSanBoxToken(String token) {
            this.sanBoxToken = token;
            return this;
        }

        @Keep
        public Builder setNeedProfile(boolean isNeedProfile) {
            this.isNeedProfile = isNeedProfile;
            return this;
        }

        /**
         * 资源ID模式
         */
        @Keep
        public Builder setResourceIdMode(int resourceIdMode) {
            this.resourceIdMode = resourceIdMode;
            return this;
        }

        /**
         * 设置退出回调接口
         */
        @Keep
        public Builder setExitCallback(ExitCallback exitCallbackInfo) {
            this.exitCallback = exitCallbackInfo;
            return this;
        }

        /**
         * 设置SDK日志是否可打印的enable
         */
        @Keep
        public Builder setEnableLog(boolean isEnable) {
            this.enableLog = isEnable;
            return this;
        }

        /**
         * 参数被忽略，设置不生效
         */
        @Keep
        public Builder setDialogStyle(int style) {
            return this;
        }

        @Keep
        public AppParams build() {
            // Each call creates a new snapshot, so setters called afterwards do not change
            // instances already built.
            return new AppParams(this);
        }
    }
}
