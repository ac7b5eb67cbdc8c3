package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * The request id defaults to null, so a request can be built with no argument. The remaining
 * fields come from BaseReqs.
 */
data class CommonDataReq(
    @s_c_gc52(a = "id")
    @s_c_620hnr
    var id: String? = null
) : BaseReqs()
