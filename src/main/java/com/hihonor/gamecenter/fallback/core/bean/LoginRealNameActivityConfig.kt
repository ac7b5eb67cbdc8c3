/*
 * Gson-mapped pair of an activity code and its ConfigContent; both default to null, so callers
 * must handle either being absent.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginRealNameActivityConfig(
    @Expose
    @SerializedName("configContent")
    var configContent: ConfigContent? = null,
    @Expose
    @SerializedName("activityCode")
    var activityCode: String? = null
)
