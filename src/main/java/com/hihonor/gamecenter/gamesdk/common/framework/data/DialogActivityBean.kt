/*
 * Carries a package name, an activity name and an integer task queue key as a Parcelable value
 * whose parceling code Parcelize generates.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DialogActivityBean(
    val packageName: String,
    val activityName: String,
    val taskQueueKey: Int
) : Parcelable
