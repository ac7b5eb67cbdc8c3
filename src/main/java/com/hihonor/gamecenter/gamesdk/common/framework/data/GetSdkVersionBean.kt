/*
 * Holds an SDK versionCode and versionName as a Parcelable value.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
internal data class GetSdkVersionBean(
    val versionCode: Int = -1,
    val versionName: String = ""
) : Parcelable
