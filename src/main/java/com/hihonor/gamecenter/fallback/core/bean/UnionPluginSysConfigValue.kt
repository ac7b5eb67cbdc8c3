package com.hihonor.gamecenter.fallback.core.bean

import com.json.json.json.FieldKey
import com.json.json.json.FieldMark

/**
 * 插件配置信息
 */
data class UnionPluginSysConfigValue(
    @FieldMark
    @FieldKey("floatLayerEnable")
    var floatLayerEnable: Boolean=false,
    @FieldMark
    @FieldKey("floatSideBarPosition")
    var floatSideBarPosition: Int=0,
    @FieldMark
    @FieldKey("gamecenterInstallTipsFrequence")
    var gamecenterInstallTipsFrequence: Int=0,
    @FieldMark
    @FieldKey("h5zipVersionCode")
    var h5zipVersionCode: String="",
    @FieldMark
    @FieldKey("memo")
    var memo: String="",
    @FieldMark
    @FieldKey("unionSdkVersionCodes")
    var unionSdkVersionCodes: String="",
    @FieldMark
    @FieldKey("cpuTypes")
    var cpuTypes: String="",
    @FieldMark
    @FieldKey("pluginVersionName")
    var pluginVersionName: String="",
    @FieldMark
    @FieldKey("pluginVersionCode")
    var pluginVersionCode: String="",
    @FieldMark
    @FieldKey("fileSha256")
    var fileSha256: String="",
    @FieldMark
    @FieldKey("fileSize")
    var fileSize: String="",
    @FieldMark
    @FieldKey("fileObsUrl")
    var fileObsUrl: String="",
    @FieldMark
    @FieldKey("downUrl")
    var downUrl: String="",
    @FieldMark
    @FieldKey("upgradeMode")
    var upgradeMode: Int
) {
    // upgradeMode 2 marks a forced update
    val isForceUpdate: Boolean
        get() {
            // Any value other than 2, including 0 or an unrecognised code, reads as not forced.
            // Unlike every other field, upgradeMode has no default, so each construction must
            // supply it, while the rest fall back to false, 0 or an empty string.
            return upgradeMode == 2
        }

}
