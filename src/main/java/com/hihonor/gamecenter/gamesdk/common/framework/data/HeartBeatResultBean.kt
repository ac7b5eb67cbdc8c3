/*
 * Parcelable heartbeat result pairing a login flag with a type code.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
internal data class HeartBeatResultBean(
    val isLogin: Boolean = false,
    val type: Int
) : Parcelable {
    /**
     * These codes hold the same values, 1 and 2, as HeartBeatCallbackBean's constants.
     */
    companion object {
        const val HEART_UP = 1
        const val IN_VALID = 2
    }
}
