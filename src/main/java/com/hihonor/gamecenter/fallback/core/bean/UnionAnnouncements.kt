/*
 * Holds one announcement entry that Gson maps from JSON keys of the same names. Each entry carries
 * a validity window from beginTime to endTime, display text and images, and a link with its jump
 * type.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnionAnnouncements(
    @Expose @SerializedName("shieldLogic") var shieldLogic: Int = 0

    ,@Expose @SerializedName("authCheck") var authCheck: Boolean? = false

    ,@Expose @SerializedName("beginTime") var beginTime: Long? = 0 //有效时间开始

    ,@Expose @SerializedName("contentName") var contentName: String? = null //内容名称

    ,@Expose @SerializedName("contentType") var contentType: Int? = 0 //内容类型

    ,@Expose @SerializedName("displayRedPoint") var displayRedPoint: Boolean? = false //是否展示红点

    ,@Expose @SerializedName("endTime") var endTime: Long? = 0 //有效时间结束

    ,@Expose @SerializedName("id") var id: Long? = 0

    ,@Expose @SerializedName("imageURL") var imageURL: String? = null //图片url

    ,@Expose @SerializedName("linkURL") var linkURL: String? = null //跳转链接

    ,@Expose @SerializedName("managerSmallImageUrl") var managerSmallImageUrl: String? = null

    ,@Expose @SerializedName("subTitle") var subTitle: String? = null //副标题

    ,@Expose @SerializedName("horizonImageURL") var horizonImageURL: String? = null

    ,@Expose @SerializedName("jumpType") var jumpType: Int = 0 //跳转类型

    , var isCheck: Boolean = false
)
