/*
 * Holds one named, versioned config entry that Gson maps from JSON; name and version default to
 * empty strings and value to null.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionPluginSysConfig(
    @Expose @SerializedName("name") var name: String = "",
    @Expose @SerializedName("version") var version: String = "",
    @Expose @SerializedName("value") var value: String? = null
)
