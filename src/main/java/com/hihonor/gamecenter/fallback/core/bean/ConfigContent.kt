/*
 * Gson model for config content: two cancel-tip texts, cancelLoginTips and cancelRealauthTips,
 * plus an image URL and horizonImageURL.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The tip texts default to empty strings, while both image URLs default to null.
 */
data class ConfigContent(
    @SerializedName("cancelLoginTips")
    @Expose
    var cancelLoginTips: String = "",
    @SerializedName("cancelRealauthTips")
    @Expose
    var cancelRealauthTips: String = "",
    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null,
    @SerializedName("horizonImageURL")
    @Expose
    var horizonImageURL: String?  = null
)
