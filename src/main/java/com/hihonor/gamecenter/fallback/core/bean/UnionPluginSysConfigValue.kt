/*
 * Holds plugin configuration read from JSON through Gson, with one property per key of the same
 * name. Every property except upgradeMode defaults to false, 0 or an empty string, so it may be
 * left out when constructing. upgradeMode must always be supplied, and the derived isForceUpdate
 * flag is read from it. Version codes, file size and the SHA-256 hash are kept as plain strings
 * and are not parsed here.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * 插件配置信息
 */
data class UnionPluginSysConfigValue(
    @Expose
    @SerializedName("floatLayerEnable")
    var floatLayerEnable: Boolean=false,
    @Expose
    @SerializedName("floatSideBarPosition")
    var floatSideBarPosition: Int=0,
    @Expose
    @SerializedName("gamecenterInstallTipsFrequence")
    var gamecenterInstallTipsFrequence: Int=0,
    @Expose
    @SerializedName("h5zipVersionCode")
    var h5zipVersionCode: String="",
    @Expose
    @SerializedName("memo")
    var memo: String="",
    @Expose
    @SerializedName("unionSdkVersionCodes")
    var unionSdkVersionCodes: String="",
    @Expose
    @SerializedName("cpuTypes")
    var cpuTypes: String="",
    @Expose
    @SerializedName("pluginVersionName")
    var pluginVersionName: String="",
    @Expose
    @SerializedName("pluginVersionCode")
    var pluginVersionCode: String="",
    @Expose
    @SerializedName("fileSha256")
    var fileSha256: String="",
    @Expose
    @SerializedName("fileSize")
    var fileSize: String="",
    @Expose
    @SerializedName("fileObsUrl")
    var fileObsUrl: String="",
    @Expose
    @SerializedName("downUrl")
    var downUrl: String="",
    @Expose
    @SerializedName("upgradeMode")
    var upgradeMode: Int
) {
    // upgradeMode 2 marks a forced update
    val isForceUpdate: Boolean
        get() {
            // Any other value, such as 0 or 1, yields false.
            return upgradeMode == 2
        }

}
