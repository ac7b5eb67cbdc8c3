package com.hihonor.gamecenter.fallback.core.bean

import com.serialization.json.annotation.JsonExposed
import com.serialization.json.annotation.JsonName

/**
 * grantPrizeResult defaults to 0 and tips to an empty string, so a missing key leaves these values
 * rather than null.
 */
data class RealNameActivityBean(

    @JsonName(name = "grantPrizeResult")
    @JsonExposed
    var grantPrizeResult: Int = 0,

    @JsonName(name = "tips")
    @JsonExposed
    var tips: String = ""
)
