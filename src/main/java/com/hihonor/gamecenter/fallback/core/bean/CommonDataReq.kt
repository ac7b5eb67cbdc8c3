/*
 * Request model that sends one optional id.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The id defaults to null and is added on top of what BaseReqs declares.
 */
data class CommonDataReq(
    @SerializedName("id")
    @Expose
    var id: String? = null
) : BaseReqs()
