/*
 * Response model that carries one optional id.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The id sits alongside whatever BaseRespBean declares.
 */
data class CommonDataBean(
    @SerializedName("id")
    @Expose
    var id: String? = null,
) : BaseRespBean()
