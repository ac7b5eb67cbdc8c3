/*
 * Parcelable notice of a finished payment, carrying an error code, order number, sandbox flag,
 * prices, purchase time and product info.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only errorCode is required; payOrderNo and iapSandbox accept null.
 */
@Keep
@Parcelize
data class NoticePayFinishBean(
    val errorCode: String,
    val payOrderNo: String? = "",
    val iapSandbox: Boolean? = false,
    val price: String = "",
    val payMoney: String = "",
    val purchaseTime: Long = 0L,
    val purchaseProductInfo: String = ""
) : Parcelable
