package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 签名校验信息
 */
data class SignHeaderBean(
    @SerializedName("x-ra-timestamp")
    var timestamp: String? = "",
    @SerializedName("x-ra-traceid")
    var traceId: String? = ""
) : Serializable
