package com.hihonor.gamecenter.fallback.core.bean

import com.jsonlib.jsonlib.jsonlib.FieldName
import java.io.Serializable

/**
 * 签名校验信息
 */
data class SignHeaderBean(
    @FieldName(value = "x-ra-timestamp")
    var timestamp: String? = "",
    @FieldName(value = "x-ra-traceid")
    var traceId: String? = ""
) : Serializable
