/*
 * Parcelable bean for a payment pull-up request, carrying an error code, its source and two order
 * request strings.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Both request strings default to empty yet accept null.
 */
@Keep
@Parcelize
data class PayPullUpBean(
    val errorCode: String,
    val from: String,
    val productOrderIntentReq: String? = "",
    val productOrderIntentWithPriceReq: String? = ""
) : Parcelable
