/*
 * Gson model holding a grantPrizeResult code and tips text; missing keys keep the defaults 0 and
 * empty string.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RealNameActivityBean(

    @SerializedName("grantPrizeResult")
    @Expose
    var grantPrizeResult: Int = 0,

    @SerializedName("tips")
    @Expose
    var tips: String = ""
)
