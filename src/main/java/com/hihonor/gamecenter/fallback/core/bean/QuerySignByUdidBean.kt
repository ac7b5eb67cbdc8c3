/*
 * Gson-mapped result of a sign query: two agreement flags, optional update texts and the latest
 * agreement date as a string.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the two content strings have defaults, so both flags and latestAgreementDate must be passed
 * when constructing this in Kotlin.
 */
data class QuerySignByUdidBean (
    @Expose
    @SerializedName("hasUUIDAgreed")
    var hasUUIDAgreed: Boolean,

    @Expose
    @SerializedName("hasUUIDAgreedLatest")
    var hasUUIDAgreedLatest: Boolean,

    @Expose
    @SerializedName("agreementUpdateContent")
    var agreementUpdateContent: String = "",

    @Expose
    @SerializedName("privacyUpdateContent")
    var privacyUpdateContent: String = "",

    @Expose
    @SerializedName("latestAgreementDate")
    var latestAgreementDate: String

)
