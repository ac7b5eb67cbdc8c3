/*
 * Parcelable holder for a heartbeat callback type code.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class HeartBeatCallbackBean(val type:Int = 0) : Parcelable {
    companion object {
        const val HEART_UP = 1
        const val IN_VALID = 2
    }
}
