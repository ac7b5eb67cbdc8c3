/*
 * A Parcelable holder for a single appid string, which is empty when not passed.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GetLoginResultBean(
    val appid: String = ""
) : Parcelable
