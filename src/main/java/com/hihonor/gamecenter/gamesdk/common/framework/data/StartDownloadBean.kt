/*
 * A Parcelable holder for a download's state, package name and url.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every property defaults to an empty string, so StartDownloadBean() needs no arguments.
 */
@Keep
@Parcelize
data class StartDownloadBean(
    /**
     * 下载状态
     */
    val downLoadState: String = "",
    val packageName: String = "",
    /**
     * 下载地址
     */
    val url: String = ""
) : Parcelable
