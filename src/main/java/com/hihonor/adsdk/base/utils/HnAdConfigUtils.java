/*
 * Reads the app id from the global config held by HnAds.
 */
package com.hihonor.adsdk.base.utils;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.common.log.AdLog;

import java.util.Objects;

/**
 * HnAdConfigUtils
 */
public final class HnAdConfigUtils {

    private static final String TAG = "HnAdConfigUtils";

    /**
     * 获取 HnAdConfig 中的 appId
     */
    public static String getAppId() {
        HnAdConfig config = HnAds.get().getCfg();
        // A missing config is logged and mapped to "", so callers cannot tell it apart from an
        // empty app id.
        if (Objects.isNull(config)) {
            AdLog.error(TAG, "getAppId hnAdConfig is null");
            return "";
        }

        return config.getAppId();
    }
}
