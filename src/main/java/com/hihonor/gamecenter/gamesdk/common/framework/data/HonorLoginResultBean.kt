/*
 * Parcelable login result carrying openId, authorizationCode and loginType as strings.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to an empty string, so a call with no arguments is valid.
 */
@Parcelize
@Keep
internal data class HonorLoginResultBean(
    val openId: String = "",
    val authorizationCode: String = "",
    val loginType: String = ""
) : Parcelable
