/*
 * Gson response model whose optional payload carries real-name status, adult status and a nested
 * activity result.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetRealNameBeans(
    @Expose @SerializedName("data") var data: GetRelInfo? = null
) : BaseRespBean() {
    /**
     * The flags default to false and the activity result to null.
     */
    data class GetRelInfo(
        @Expose @SerializedName("hasRealName") var hasRealName: Boolean? = false,
        @Expose @SerializedName("isAdult") var isAdult: Boolean? = false,
        @Expose @SerializedName("realActivityRet") var realActivityRet: RealNameActivityBean? = null
    )
}
