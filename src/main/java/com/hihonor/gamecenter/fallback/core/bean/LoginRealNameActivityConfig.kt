package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Both fields are nullable with null defaults, so callers must handle a config that has neither
 * content nor code.
 */
data class LoginRealNameActivityConfig(
    @s_c_620hnr
    @s_c_gc52(a = "configContent")
    var configContent: ConfigContent? = null,
    @s_c_620hnr
    @s_c_gc52(a = "activityCode")
    var activityCode: String? = null
)
