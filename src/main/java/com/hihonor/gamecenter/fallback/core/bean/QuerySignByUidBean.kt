/*
 * Holds a user's agreement-signing status as read from JSON, with each field mapped by its
 * serialized key. The two booleans say whether any agreement and the latest agreement were
 * accepted, with optional update texts and the latest agreement date.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuerySignByUidBean(
    /**
     * true-> 表示用户已签署过协议
     */
    @field:Expose
    @field:SerializedName("hasUIDAgreed")
    var hasUIDAgreed: Boolean,

    /**
     * true-> 表示用户已签署过最新协议
     */
    @field:Expose
    @field:SerializedName("hasUIDAgreedLatest")
    var hasUIDAgreedLatest: Boolean,

    /**
     * 用户协议更新内容
     */
    @field:Expose
    @field:SerializedName("agreementUpdateContent")
    var agreementUpdateContent: String?,

    /**
     * 隐私协议更新内容
     */
    @field:Expose
    @field:SerializedName("privacyUpdateContent")
    var privacyUpdateContent: String?,

    /**
     * 最新版本协议日期
     */
    @field:Expose
    @field:SerializedName("latestAgreementDate")
    var latestAgreementDate: String
)
