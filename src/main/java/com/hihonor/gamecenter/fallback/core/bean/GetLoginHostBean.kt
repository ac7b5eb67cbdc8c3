package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The login payload sits under the "data" key and stays null when the response omits it.
 */
data class GetLoginHostBean(
    @field:JsonExpose
    @field:JsonName(name = "data")
    var data: GetLoginHostInfo? = null
) : BaseRespBean() {

    /**
     * Every field is nullable, so absent keys decode to null, while firstLogin and
     * realNameAuthMode fall back to false and 0 in Kotlin construction.
     */
    data class GetLoginHostInfo(
        @field:JsonExpose
        @field:JsonName(name = "appId")
        var appId: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "country")
        var country: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "userAccount")
        var userAccount: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "displayName")
        var displayName: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "headPictureURL")
        var headPictureURL: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "unionToken")
        var unionToken: GetUnionToken? = null,
        @field:JsonExpose
        @field:JsonName(name = "realInfo")
        var realInfo: GetRelInfo? = null,
        @field:JsonExpose
        @field:JsonName(name = "firstLogin")
        var firstLogin: Boolean? = false,
        @field:JsonExpose
        @field:JsonName(name = "realNameAuthMode")
        var realNameAuthMode: Int? = 0
    )

    /**
     * The token fields default to null, and expireTimeout defaults to 0L when missing, so zero
     * cannot be told apart from absent.
     */
    data class GetUnionToken(
        @field:JsonExpose
        @field:JsonName(name = "openId")
        var openId: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "token")
        var token: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "unionId")
        var unionId: String? = null,
        @field:JsonExpose
        @field:JsonName(name = "expireTimeout")
        var expireTimeout: Long? = 0L
    )

    /**
     * Both flags default to false, so a missing key reads the same as an explicit false.
     */
    data class GetRelInfo(
        @field:JsonExpose
        @field:JsonName(name = "hasRealName")
        var hasRealName: Boolean? = false,
        @field:JsonExpose
        @field:JsonName(name = "isAdult")
        var isAdult: Boolean? = false
    )
}
