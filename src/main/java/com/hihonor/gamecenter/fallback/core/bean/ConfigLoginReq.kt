/*
 * Request body for the combined login-time config call, serialized by Gson under the listed JSON
 * keys together with whatever BaseReqs contributes.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

/**
 * Every property has a default, so unset numbers are sent as 0 and strings as empty.
 */
data class ConfigLoginReq(
    @SerializedName("amsPackageName")
    @Expose
    var amsPackageName: String = "",
    @SerializedName("appVersionCode")
    @Expose
    var appVersionCode: Int = 0,
    @SerializedName("realNameAuthMode")
    @Expose
    var realNameAuthMode: Int = 0,
    @SerializedName("scene")
    @Expose
    var scene: Int = 0,
    @SerializedName("trackingStr")
    @Expose
    var trackingStr: String = ""
) : BaseReqs() {

}
