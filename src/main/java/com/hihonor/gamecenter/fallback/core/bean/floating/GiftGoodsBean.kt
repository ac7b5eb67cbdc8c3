/*
 * Holds one gift goods entry that Gson maps from JSON keys named like its fields; the icon URL and
 * name may be null.
 */
package com.hihonor.gamecenter.fallback.core.bean.floating

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that omit giftReceived get false, which means not yet claimed.
 */
data class GiftGoodsBean(
    // 礼包商品图标
    @field:Expose
    @field:SerializedName("merchIconUrl")
    var merchIconUrl: String?,
    // 礼包商品名称
    @field:Expose
    @field:SerializedName("merchName")
    var merchName: String?,
    // 礼包是否领取，false未领取，true已领取
    @field:Expose
    @field:SerializedName("giftReceived")
    var giftReceived: Boolean = false,
)
