/*
 * Parcelable bean holding one download message type string; its companion declares two string
 * codes, "0" and "1".
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class KeepDownloadMessageBean(
    val type: String
) : Parcelable {
    companion object {

        // 下载完成后不需要打开通知栏消息

        const val NO_OPEN_NOTIFICATION_TYPE = "0"
        /**
         * Download-finished code, differing from NO_OPEN_NOTIFICATION_TYPE only by its string
         * value.
         */
        const val DOWNLOAD_FINISH_TYPE = "1"
    }
}
