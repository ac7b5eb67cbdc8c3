/*
 * A Parcelable version pair that defaults to a versionCode of -1 and an empty versionName when
 * built without arguments.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GetCoreVersionBean(
    val versionCode: Int = -1,
    val versionName: String = ""
) : Parcelable
