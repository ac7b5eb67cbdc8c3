package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs

/** Asks for the download of the apk of the given type for the device's region. */
data class ApkInfoReq(
    @Expose @SerializedName("type") var type: Int = 0,
    @Expose @SerializedName("region") var region: String = ""
) : BaseReqs()
