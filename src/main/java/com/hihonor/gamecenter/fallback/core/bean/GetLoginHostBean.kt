/*
 * Gson model of a login-host response: data nests account details, a union token and real-name
 * flags, each nullable so missing keys simply leave fields unset.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetLoginHostBean(
    @field:Expose
    @field:SerializedName("data")
    var data: GetLoginHostInfo? = null
) : BaseRespBean() {

    /**
     * Because every parameter has a default, Kotlin emits a no-arg constructor, so Gson starts
     * from these defaults: firstLogin is false and realNameAuthMode 0 unless the JSON overrides
     * them.
     */
    data class GetLoginHostInfo(
        @field:Expose
        @field:SerializedName("appId")
        var appId: String? = null,
        @field:Expose
        @field:SerializedName("country")
        var country: String? = null,
        @field:Expose
        @field:SerializedName("userAccount")
        var userAccount: String? = null,
        @field:Expose
        @field:SerializedName("displayName")
        var displayName: String? = null,
        @field:Expose
        @field:SerializedName("headPictureURL")
        var headPictureURL: String? = null,
        @field:Expose
        @field:SerializedName("unionToken")
        var unionToken: GetUnionToken? = null,
        @field:Expose
        @field:SerializedName("realInfo")
        var realInfo: GetRelInfo? = null,
        @field:Expose
        @field:SerializedName("firstLogin")
        var firstLogin: Boolean? = false,
        @field:Expose
        @field:SerializedName("realNameAuthMode")
        var realNameAuthMode: Int? = 0
    )

    /**
     * openId, token and unionId stay null when their keys are missing, while expireTimeout falls
     * back to 0L; an explicit JSON null still sets any of them to null.
     */
    data class GetUnionToken(
        @field:Expose
        @field:SerializedName("openId")
        var openId: String? = null,
        @field:Expose
        @field:SerializedName("token")
        var token: String? = null,
        @field:Expose
        @field:SerializedName("unionId")
        var unionId: String? = null,
        @field:Expose
        @field:SerializedName("expireTimeout")
        var expireTimeout: Long? = 0L
    )

    /**
     * Both flags default to false, so an absent realInfo entry reads as no real name and not
     * adult, though a JSON null yields null rather than false.
     */
    data class GetRelInfo(
        @field:Expose
        @field:SerializedName("hasRealName")
        var hasRealName: Boolean? = false,
        @field:Expose
        @field:SerializedName("isAdult")
        var isAdult: Boolean? = false
    )
}
