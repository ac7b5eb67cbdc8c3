package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * The two Booleans and latestAgreementDate have no defaults and must always be supplied, while the
 * two content strings default to empty.
 */
data class QuerySignByUdidBean (
    @s_c_620hnr
    @s_c_gc52(a = "hasUUIDAgreed")
    var hasUUIDAgreed: Boolean,

    @s_c_620hnr
    @s_c_gc52(a = "hasUUIDAgreedLatest")
    var hasUUIDAgreedLatest: Boolean,

    @s_c_620hnr
    @s_c_gc52(a = "agreementUpdateContent")
    var agreementUpdateContent: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "privacyUpdateContent")
    var privacyUpdateContent: String = "",

    @s_c_620hnr
    @s_c_gc52(a = "latestAgreementDate")
    var latestAgreementDate: String

)
