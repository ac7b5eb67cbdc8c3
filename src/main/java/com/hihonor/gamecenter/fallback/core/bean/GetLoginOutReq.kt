/*
 * Request model with two string fields that Gson writes under their annotated names.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to empty strings.
 */
data class GetLoginOutReq(
    @Expose @SerializedName("appId") var appId: String = "",
    @Expose @SerializedName("trackingStr") var trackingStr: String = ""
) : BaseReqs()
