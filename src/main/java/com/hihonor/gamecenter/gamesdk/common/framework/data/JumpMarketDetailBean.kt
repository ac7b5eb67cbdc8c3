package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 跳转应用市场详情页的参数
 */
@Keep
@Parcelize
data class JumpMarketDetailBean(
    val jumpResource: String = "",
    val packageName: String = "",
    val isAutoDownload: Boolean = true,
    val url: String? = ""
) : Parcelable
