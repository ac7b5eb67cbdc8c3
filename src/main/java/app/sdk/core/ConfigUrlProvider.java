package app.sdk.core;

import app.context2.CryptoContextInfo;
import app.sdk.util.DeviceInfo2;

import org.jetbrains.annotations.NotNull;

/**
 * 实现 CryptoContextInfo 接口的配置提供者。
 *
 * <p>该类主要用于获取国家信息。</p>
 *
 * <p> 示例用法：</p>
 * <pre>{@code
 * ConfigUrlProvider provider = new ConfigUrlProvider();
 * String country = provider.getCountry();
 * String appName = provider.getAppName();
 * }</pre>
 *
 * @see CryptoContextInfo
 */
public final class ConfigUrlProvider implements CryptoContextInfo {

    /**
     * 获取国家信息。
     *
     * <p> 示例用法：</p>
     * <pre>{@code
     * ConfigUrlProvider provider = new ConfigUrlProvider();
     * String country = provider.getCountry();
     * System.out.println("国家: " + country);
     * }</pre>
     *
     * @return 国家信息的字符串表示。
     */
    @NotNull
    @Override
    public String getCountry() {
        // The issue country comes from the device-info singleton on every call, so a change there
        // shows up on the next read without any caching in this class.
        return DeviceInfo2.INSTANCE.getIssueCountry();
    }

    /**
     * 获取应用名称。
     *
     * @return 空字符串，表示应用名称不可用。
     */
    @NotNull
    @Override
    public String getAppName() {
        // The empty string keeps the not-null contract, so callers must treat an empty name as
        // "not available" rather than expect null.
        return "";
    }
}
