/*
 * Reduced config request carrying only package name and app version code, plus BaseReqs fields.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

data class ConfigReq(
    @SerializedName("amsPackageName")
    @Expose
    var amsPackageName: String = "",
    @SerializedName("appVersionCode")
    @Expose
    var appVersionCode: Int = 0
) : BaseReqs() {

}
