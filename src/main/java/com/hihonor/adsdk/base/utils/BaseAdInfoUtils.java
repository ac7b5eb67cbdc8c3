/*
 * Reads ad identifiers from an ad response, preferring the response-level value and falling back
 * to the first list entry when it is empty. It also reads a few fields of an ad and its track
 * URLs, and serializes identifier triples of an ad list into a JSON report string. All methods are
 * static and keep no state.
 */
package com.hihonor.adsdk.base.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.api.bean.report.AdReportInfo;
import com.hihonor.adsdk.common.log.AdLog;
import com.hihonor.adsdk.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * BaseAdInfoUtils
 */
public class BaseAdInfoUtils {
    private static final String TAG = "BaseAdInfoUtils";

    /**
     * Returns "" for a null response, an empty list or a null first entry. The fallback returns
     * the entry's value unchecked, so it may still be empty or null.
     */
    public static String resolveAdUnitId(BaseAdInfoResp adInfoResp) {
        if (adInfoResp == null) {
            return "";
        }
        String adUnitId = adInfoResp.getAdUnitId();
        if (!TextUtils.isEmpty(adUnitId)) {
            return adUnitId;
        }

        List<BaseAdInfo> list = adInfoResp.getList();
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }

        // Only the first entry is consulted, even if it lacks an id and later entries have one.
        BaseAdInfo baseAdInfo = list.get(0);
        if (baseAdInfo == null) {
            return "";
        }

        return baseAdInfo.getAdUnitId();
    }

    /**
     * 获取 requestId
     */
    public static String resolveRequestId(BaseAdInfoResp baseAdInfoResp) {
        if (baseAdInfoResp == null) {
            return "";
        }
        // Uses the same fallback order as resolveAdUnitId, but reads the entry's request id
        // instead.
        String adInfoRespRequestId = baseAdInfoResp.getRequestId();
        if (!TextUtils.isEmpty(adInfoRespRequestId)) {
            return adInfoRespRequestId;
        }

        List<BaseAdInfo> list = baseAdInfoResp.getList();
        if (CollectionUtils.isEmpty(list)) {
            return "";
        }
        BaseAdInfo baseAdInfo = list.get(0);
        if (baseAdInfo == null) {
            return "";
        }
        return baseAdInfo.getAdRequestId();
    }

    public static String getAppPackage(BaseAd baseAd) {
        // A null ad yields null here, unlike the "" returned by the resolve methods.
        if (baseAd == null) {
            return null;
        }
        return baseAd.getAppPackage();
    }

    public static boolean isAppDownloadPurpose(BaseAd baseAd) {
        if (baseAd == null) {
            return false;
        }
        // True only when the promotion purpose equals exactly 4.
        return baseAd.getPromotionPurpose() == 4;
    }

    /**
     * 获取 TrackUrl 中的 commons 地址
     */
    @Nullable
    public static List<String> getTrackCommons(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        // Also null when the ad has no track URL, so callers must check before iterating.
        return trackUrl != null ? trackUrl.getCommons() : null;
    }

    /**
     * track url同时有点击和曝光
     */
    public static boolean hasClickAndImpression(TrackUrl trackUrl) {
        if (trackUrl == null) {
            return false;
        }
        // Both the click and impression lists must be non-null and non-empty; either one empty
        // gives false.
        return !CollectionUtils.isEmpty(trackUrl.getClicks())
                && !CollectionUtils.isEmpty(trackUrl.getImpressions());
    }

    /**
     * 构造上报信息 json 字符串
     */
    public static String buildReportInfoJson(List<BaseAdInfo> baseAdInfoList) {
        // Null or empty input returns "", not a serialized empty array.
        if (CollectionUtils.isEmpty(baseAdInfoList)) {
            AdLog.warn(TAG, "getReportAdInfo adList is empty.");
            return "";
        }
        List<AdReportInfo> reportInfoList = new ArrayList<>(baseAdInfoList.size());
        for (BaseAdInfo info : baseAdInfoList) {
            // Null entries are skipped, so the JSON may hold fewer elements than the input list.
            if (Objects.isNull(info)) {
                continue;
            }
            // Only the ad id, request id and unit id are copied into each report entry.
            AdReportInfo reportInfo = new AdReportInfo();
            reportInfo.setAdId(info.getAdId());
            reportInfo.setAdRequestId(info.getAdRequestId());
            reportInfo.setAdUnitId(info.getAdUnitId());
            reportInfoList.add(reportInfo);
        }

        return JsonUtils.toJson(reportInfoList);
    }


}
