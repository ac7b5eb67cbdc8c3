/*
 * Parcelable toast description holding a toastType, meant to be one of the companion constants,
 * plus an optional RemoteViews and optional text content that both default to null.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import android.widget.RemoteViews
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ToastBean(
    val toastType: Int,
    val remoteView: RemoteViews? = null,
    val content: String? = null
) : Parcelable {
    companion object {
        const val TYPE_CUSTOM_LAYOUT = 1
        const val TYPE_TEXT = 0
    }
}
