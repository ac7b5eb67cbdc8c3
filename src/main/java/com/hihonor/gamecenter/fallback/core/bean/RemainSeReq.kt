package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.serialization.json.annotation.JsonExposed
import com.serialization.json.annotation.JsonName

/**
 * Request body carrying appId on top of the BaseReqs fields; defaults to an empty string.
 */
data class RemainSeReq(
    @JsonName(name = "appId")
    @JsonExposed
    var appId: String = "",
) : BaseReqs()
