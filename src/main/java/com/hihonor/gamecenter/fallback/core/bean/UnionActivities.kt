/*
 * Holds one activity entry that Gson maps to and from JSON, with each exposed property bound to
 * the key named in its SerializedName. Every parameter has a default, so Kotlin emits a
 * no-argument constructor, and keys missing from the JSON keep their defaults; for example,
 * shieldLogic stays 1. isCheck has no Expose annotation, so a Gson built to require Expose skips
 * it and it stays local selection state.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so parsed instances can be changed in place. The data class equals and
 * hashCode cover all properties, including isCheck, so toggling selection changes equality.
 */
data class UnionActivities(
    @Expose
    @SerializedName("shieldLogic")
    var shieldLogic: Int = 1,
    @Expose
    @SerializedName("totalLimit")
    var totalLimit: Int = 0,
    @Expose
    @SerializedName("dailyLimit")
    var dailyLimit: Int = 0,
    @Expose
    @SerializedName("authCheck")
    var authCheck: Boolean? = false,
    @Expose
    @SerializedName("beginTime")
    var beginTime: Long? = 0L,
    @Expose
    @SerializedName("contentName")
    var contentName: String? = null,
    @Expose
    @SerializedName("contentType")
    var contentType: Int? = 0,
    @Expose
    @SerializedName("displayRedPoint")
    var displayRedPoint: Boolean? = false,
    @Expose
    @SerializedName("endTime")
    var endTime: Long? = 0L,
    @Expose
    @SerializedName("id")
    var id: String? = "",
    @Expose
    @SerializedName("imageURL")
    var imageURL: String? = null,
    @Expose
    @SerializedName("linkURL")
    var linkURL: String? = null,
    @Expose
    @SerializedName("managerSmallImageUrl")
    var managerSmallImageUrl: String? = null,
    @Expose
    @SerializedName("subTitle")
    var subTitle: String? = null,
    @Expose
    @SerializedName("customButton")
    var customButton: Int = 0,
    @Expose
    @SerializedName("customButtonLinkUrl")
    var customButtonLinkUrl: String? = null,
    @Expose
    @SerializedName("customButtonName")
    var customButtonName: String? = null,
    @Expose
    @SerializedName("horizonImageURL")
    var horizonImageURL: String? = null,
    @Expose
    @SerializedName("jumpType")
    var jumpType: Int = 0,
    var isCheck: Boolean = false// 记录是否被选中
)
