/*
 * Response model whose optional payload holds a remaining-seconds count.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetRemainSeBean(
    var data: GetRemainSeInfo? = null
) : BaseRespBean() {
    /**
     * Defaults to 0 but is nullable, so check for null.
     */
    data class GetRemainSeInfo(
        @Expose @SerializedName("remainSeconds") var remainSeconds: Long? = 0L
    )
}
