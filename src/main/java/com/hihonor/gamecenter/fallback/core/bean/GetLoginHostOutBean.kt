/*
 * Gson response model carrying an optional payload with one login-state flag.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetLoginHostOutBean(
    var data: GetLoginHostOutInfo? = null
) : BaseRespBean() {
    /**
     * The payload and the flag are both nullable, so callers must null-check both.
     */
    data class GetLoginHostOutInfo(
        @Expose @SerializedName("isLogin") var isLogin: Boolean? = false
    )
}
