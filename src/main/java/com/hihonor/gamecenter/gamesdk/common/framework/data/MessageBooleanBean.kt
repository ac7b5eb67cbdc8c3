package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 描    述：包装一个布尔值的可序列化数据类
 */
@Keep
@Parcelize
data class MessageBooleanBean(val message: Boolean) : Parcelable
