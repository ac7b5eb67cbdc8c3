package com.hihonor.gamecenter.fallback.core.bean

import java.io.Serializable

/**
 * Toast
 */
data class ToastShowBean(
    var flag: String? = "",
    var tips: String? = ""
) : Serializable
