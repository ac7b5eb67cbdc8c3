/*
 * Wraps a single flag, isFinishAll, in a Parcelable so it can pass through a Parcel.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RunInvisibleResultBean(
    val isFinishAll: Boolean
) : Parcelable
