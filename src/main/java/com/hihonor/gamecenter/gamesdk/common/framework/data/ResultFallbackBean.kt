/*
 * Holds status values (message, token, unionId, several flags, an ApiException) that travel
 * through a Parcel. Parcelize generates the writing and reading of every constructor property, so
 * adding, removing or retyping one changes the parcelled form on both sides.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Only message, token and unionId have no defaults and must be passed; the rest default, for
 * example frequency to 600 and apiException to ApiException.SUCCESS_RESULT.
 */
@Keep
@Parcelize
data class ResultFallbackBean(
    /**
     * 返回给调用方的通用消息
     */
    val message: String?,

    val remainSeconds: Long? = 0L,

    /**
     * 轮询获取参数频率控制值
     */
    val frequency: Int = 600,

    val token: String?,

    /**
     * 惊喜欢迎场景是否执行结束
     */
    val welComeHasFinished: Boolean = false,

    /**
     * 是否第一次 init
     */
    val isFirstInit: Boolean = false,

    /**
     * 是否收到通知
     */
    val hasNotifyFinished: Boolean = false,

    /**
     * 游戏更新取消
     */
    val isGameUpdateCanceled: Boolean = false,

    /**
     * 云端配置的实名认证模式，默认为0
     */
    val cloudRealNameAuthMode: Int = 0,

    /**
     * 是否模式2登录的实名结果
     */
    val mode2IsRealName: Boolean = false,


    val unionId: String?,

    val extendedJsonDataBean: String? = null,

    val apiException: ApiException = ApiException.SUCCESS_RESULT,

    val misarelSdkSwitch: Boolean? = false,

    val oaid:String? = null

) : Parcelable
