/*
 * isSuccess reads only errorCode, and Gson keeps the default 0 when the JSON lacks the field, so
 * such a response counts as success.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server envelope every response bean extends: errorCode 0 means success, any other code comes
 * with its message.
 */
open class BaseRespBean(
    @Expose @SerializedName("errorCode") var errorCode: Int = 0,
    @Expose @SerializedName("errorMessage") var errorMessage: String = ""
) {
    fun isSuccess(): Boolean = errorCode == 0
}
