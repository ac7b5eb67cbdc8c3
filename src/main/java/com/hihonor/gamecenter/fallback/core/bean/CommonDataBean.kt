package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * The response id may be null when the key is absent. Other fields come from BaseRespBean.
 */
data class CommonDataBean(
    @s_c_gc52(a = "id")
    @s_c_620hnr
    var id: String? = null,
) : BaseRespBean()
