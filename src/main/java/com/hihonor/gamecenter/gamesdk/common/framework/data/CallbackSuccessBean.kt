package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 回调成功时返回的数据
 */
@Keep
@Parcelize
data class CallbackSuccessBean(
    val resultMessage: String = "",
    val addictionTime: Long = 0L,
    val frequency: Int = 600,
    val token: String = "",
    val welComeHasFinished: Boolean,
    val isFirstInit: Boolean,
    val hasNotifyFinished: Boolean,
    val isGameUpdateCanceled: Boolean,
    val cloudRealNameAuthMode: Int = 0,
    val mode2IsRealName: Boolean = false,
    val unionId: String?,
    val misarelSdkSwitch: Boolean? = false,
    val oaid: String? = null
) : Parcelable
