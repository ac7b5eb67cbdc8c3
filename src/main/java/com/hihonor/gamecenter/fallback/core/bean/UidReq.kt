package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 用户uid
 */
data class UidReq(
    @Expose
    @SerializedName("uid")
    var uid: String = "",
    @Expose
    @SerializedName("country")
    var country: String = "",
    @Expose
    @SerializedName("packageName")
    var packageName: String = ""
) : BaseReqs()
