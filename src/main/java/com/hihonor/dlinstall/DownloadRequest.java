/*
 * Describes an app download request. Builder takes a Context and package name plus options, and
 * build() swaps in the application context. The private constructor then stores the values and
 * derives resolvedPkgName through TaskIdGenerator from that context and the package name. Callers
 * read the options back through final getters, and no method shown changes the final fields after
 * construction.
 */
package com.hihonor.dlinstall;

import android.content.Context;

import com.hihonor.dlinstall.compat.DownloadHook;
import com.hihonor.dlinstall.cache.TaskIdGenerator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载请求参数类
 */
public final class DownloadRequest {
    /**
     * Shared instance of a holder class that carries no state or methods.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    private final int channel;
    @NotNull
    private final String pkgName;
    /**
     * Set once in the constructor from TaskIdGenerator; toString leaves it out.
     */
    @NotNull
    private String resolvedPkgName;
    private final boolean wifiRequired;
    @NotNull
    private final Context context;
    @Nullable
    private DownloadHook hook;
    private final int launcherInstallType;
    @Nullable
    private final String extraData;

    /**
     * 私有构造器
     *
     * @param context            上下文
     * @param channel            渠道号
     * @param pkgName            应用包名
     * @param wifiRequired       WIFI下载标识
     * @param hook               钩子对象（构造时不保存）
     * @param launcherInstallType 启动安装类型
     * @param extraData          扩展参数
     */
    private DownloadRequest(Context context, int channel, String pkgName,
                            boolean wifiRequired,
                            DownloadHook hook,
                            int launcherInstallType,
                            String extraData) {
        this.context = context;
        this.channel = channel;
        this.pkgName = pkgName;
        this.wifiRequired = wifiRequired;
        this.launcherInstallType = launcherInstallType;
        this.extraData = extraData;
        // Runs during construction, so any exception from TaskIdGenerator propagates out of
        // Builder.build().
        this.resolvedPkgName = TaskIdGenerator.generateTaskId(
                TaskIdGenerator.INSTANCE, context, pkgName, 0, 4);
    }

    /**
     * Ignores the marker argument and delegates to the private constructor; build() passes null
     * for it.
     */
    public DownloadRequest(Context context, int channel, String pkgName,
                           boolean wifiRequired,
                           DownloadHook hook,
                           int launcherInstallType,
                           String extraData,
                           DefaultConstructorMarker marker) {
        this(context, channel, pkgName, wifiRequired, hook, launcherInstallType, extraData);
    }

    public final int getChannel() {
        return this.channel;
    }

    @NotNull
    public final String getPkgName() {
        return this.pkgName;
    }

    @Nullable
    public final DownloadHook getHook() {
        return this.hook;
    }

    public final int getLauncherInstallType() {
        return this.launcherInstallType;
    }

    @Nullable
    public final String getExtraData() {
        return this.extraData;
    }

    @Override
    @NotNull
    public String toString() {
        // Lists only the request options, leaving out context, hook and resolvedPkgName.
        return "{channel=" + this.channel + ", pkgName=" + this.pkgName +
                ", wifiRequired=" + this.wifiRequired + "," +
                "launcherInstallType=" + this.launcherInstallType +
                ",extraData=" + this.extraData + "}";
    }

    /**
     * 下载请求构造器类
     */
    public static final class Builder {
        @NotNull
        private final Context context;
        private int channel;
        @NotNull
        private final String pkgName;
        private boolean wifiRequired;
        @Nullable
        private DownloadHook hook;
        private int launcherInstallType;
        @Nullable
        private String extraData;

        /**
         * 构造器
         *
         * @param context 上下文
         * @param pkgName 应用包名
         */
        public Builder(@NotNull Context context, @NotNull String pkgName) {
            // Throws at once if either argument is null, before any field is assigned.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(pkgName, "pkgName");
            this.context = context;
            this.pkgName = pkgName;
            // Default channel: no method of this Builder changes it, so build() always passes -1.
            // wifiRequired starts false, launcherInstallType starts 0, and hook and extraData
            // start null.
            this.channel = -1;
        }

        @NotNull
        public final Builder setWifiRequired(boolean wifiRequired) {
            this.wifiRequired = wifiRequired;
            return this;
        }

        @NotNull
        public final DownloadRequest build() {
            // Prefers the application context, so the request holds the longer-lived context
            // rather than, say, an Activity. It falls back to the given non-null context when
            // getApplicationContext returns null, so the check below cannot fail.
            Context appContext = null;
            if (this.context.getApplicationContext() != null) {
                appContext = this.context.getApplicationContext();
            } else {
                appContext = this.context;
            }
            Intrinsics.checkNotNullExpressionValue(appContext, "appContext");

            // Copies the builder's current values, so later setWifiRequired calls on this Builder
            // do not change a request already returned.
            int channel = this.channel;
            String pkgName = this.pkgName;
            boolean wifiRequired = this.wifiRequired;
            DownloadHook hook = this.hook;
            int launcherInstallType = this.launcherInstallType;
            String extraData = this.extraData;
            return new DownloadRequest(appContext, channel, pkgName, wifiRequired, hook, launcherInstallType, extraData, (DefaultConstructorMarker) null);
        }
    }

    /**
     * Holds no state; the constructor taking a marker just delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
