package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Both tip texts default to empty strings rather than null. The two image URLs stay null when
 * their keys are absent, and the mixed-case key "horizonImageURL" must match exactly.
 */
data class ConfigContent(
    @s_c_gc52(a = "cancelLoginTips")
    @s_c_620hnr
    var cancelLoginTips: String = "",
    @s_c_gc52(a = "cancelRealauthTips")
    @s_c_620hnr
    var cancelRealauthTips: String = "",
    @s_c_gc52(a = "imageUrl")
    @s_c_620hnr
    var imageUrl: String? = null,
    @s_c_gc52(a = "horizonImageURL")
    @s_c_620hnr
    var horizonImageURL: String?  = null
)
