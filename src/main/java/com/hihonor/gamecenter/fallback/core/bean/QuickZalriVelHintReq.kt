/*
 * Request body carrying a payment order number and an optional sandbox flag, plus whatever
 * BaseReqs contributes.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists.
 */
data class QuickZalriVelHintReq(
    /**
     * 支付订单号
     */
    @field:Expose
    @field:SerializedName("payOrderNo")
    var payOrderNo: String = "",

    @field:Expose
    @field:SerializedName("iapSandbox")
    var iapSandbox: Boolean? = false
) : BaseReqs()
