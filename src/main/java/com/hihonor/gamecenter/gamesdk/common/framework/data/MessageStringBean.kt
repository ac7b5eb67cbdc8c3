/*
 * Parcelable bean wrapping one string message; its companion declares two string codes.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MessageStringBean(val message: String) : Parcelable {
    companion object {
        /**
         * Real-name code "1"; OTHER uses "0".
         */
        const val REAL_NAME = "1"
        const val OTHER = "0"
    }
}
