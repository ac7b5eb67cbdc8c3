package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 安装包路径及是否是荣耀公共服务
 * @property filePath 本地安装包路径
 * @property isHonorService 是否是荣耀公共服务
 */
@Keep
@Parcelize
data class InstallPackageBean(
    val filePath: String = "",
    val isHonorService: Boolean = false
) : Parcelable
