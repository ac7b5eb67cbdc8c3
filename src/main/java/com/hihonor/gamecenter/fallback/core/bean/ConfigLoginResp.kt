/*
 * Response shape for the combined login config call, bundling several separate config results into
 * one Gson-parsed object that also carries the BaseRespBean fields.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each section defaults to null and stays null when its JSON key is absent, so callers must check
 * each part on its own before use.
 */
data class ConfigLoginResp(
    @SerializedName("activity")
    @Expose
    var activity: GetActivitiesConfigResp? = null,
    @SerializedName("announcement")
    @Expose
    var announcement: GetAnnouncementConfigResp? = null,
    @SerializedName("antiAddictionData")
    @Expose
    var antiAddictionData: GetRemainSeBean? = null,
    @SerializedName("appUpdate")
    @Expose
    var appUpdate: GetAppsUpdateResp? = null,
    @SerializedName("loginData")
    @Expose
    var loginData: GetLoginHostBean? = null,
    @SerializedName("touristAmsCheck")
    @Expose
    var touristAmsCheck: QuerySignByUdidResp? = null,
    @SerializedName("userAmsCheck")
    @Expose
    var userAmsCheck: QuerySignByUidResp? = null,
    @SerializedName("sysConfig")
    @Expose
    var sysConfig: SysConfigResp? = null
) : BaseRespBean() {
}
