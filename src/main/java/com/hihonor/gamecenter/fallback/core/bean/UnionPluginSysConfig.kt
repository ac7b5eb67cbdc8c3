package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * name and version default to empty strings rather than null; only value may be null.
 */
data class UnionPluginSysConfig(
    @s_c_620hnr @s_c_gc52(a = "name") var name: String = "",
    @s_c_620hnr @s_c_gc52(a = "version") var version: String = "",
    @s_c_620hnr @s_c_gc52(a = "value") var value: String? = null
)
