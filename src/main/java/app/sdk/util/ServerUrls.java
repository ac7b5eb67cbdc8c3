/*
 * Gives access to two server base URLs through a single static UrlConfig. Each getter passes a
 * resource name together with a ResourceIdsString constant to StringResourceUtil and returns the
 * string it gets back.
 */
package app.sdk.util;

import app.sdk.api.util.StringResourceUtil;
import app.ui.styleables.ResourceIdsString;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * ServerUrls 类包含了与服务器 URL 配置相关的信息，以单一实例的形式提供对 URL 配置的访问。
 */
public final class ServerUrls {
    /**
     * Built through the marker constructor because the no-argument constructor is private; the
     * getters keep no state, so one instance is enough.
     */
    public static final UrlConfig INSTANCE = new UrlConfig(null);

    public static final class UrlConfig {
        private UrlConfig() {
        }

        /**
         * 返回与 "game_sdk_gc_url" 对应的本地化字符串。
         * @return game_sdk_gc_url 的本地化字符串。
         */
        @NotNull
        public String getGcUrl() {
            // Looked up again on each call rather than cached, so it always reflects what
            // StringResourceUtil returns at that moment.
            return StringResourceUtil.INSTANCE.getLocalizedString("game_sdk_gc_url", ResourceIdsString.GC_URL);
        }

        /**
         * 返回与 "game_sdk_ha_url" 对应的本地化字符串。
         * @return game_sdk_ha_url 的本地化字符串。
         */
        @NotNull
        public String getHaUrl() {
            return StringResourceUtil.INSTANCE.getLocalizedString("game_sdk_ha_url", ResourceIdsString.HA_URL);
        }

        // 供外部类创建单例时使用
        public UrlConfig(DefaultConstructorMarker marker) {
            // The marker argument is ignored; it only serves to reach the private constructor.
            this();
        }
    }
}
