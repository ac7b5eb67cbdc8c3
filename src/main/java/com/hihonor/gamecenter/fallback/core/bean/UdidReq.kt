package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * UDID请求参数
 */
data class UdidReq(
    @Expose
    @SerializedName("uuid")
    var uuid: String = "",
    @Expose
    @SerializedName("udid")
    var udid: String = "",
    @Expose
    @SerializedName("country")
    var country: String = "",
    @Expose
    @SerializedName("packageName")
    var packageName: String = ""
) : BaseReqs()
