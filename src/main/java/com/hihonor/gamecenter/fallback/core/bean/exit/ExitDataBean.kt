package com.hihonor.gamecenter.fallback.core.bean.exit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 退出声明页的model
 */
data class ExitDataBean(
    @Expose @SerializedName("backgroundImage") var backgroundImage: String = "", // 背景图
    @Expose @SerializedName("link") var link: String = "",
    @Expose @SerializedName("id") var id: String = "", // ID
    @Expose @SerializedName("exposeCount") var exposeCount: Int = 0,
    @Expose @SerializedName("version") var version: String = "", // 版本号
    @Expose @SerializedName("buttons") var buttons: List<ExitButtonBean>? = null, // 按钮的结构体
    @Expose @SerializedName("todayReminderIsOpen") var todayReminderIsOpen: Boolean = true, // 退出弹窗是否显示“今日不再提醒”的选项
    @Expose @SerializedName("jumpType") var jumpType: Int = 0, // 声明页的跳转类型
    @Expose @SerializedName("isLogin") var isLogin: Boolean = false, // 是否已登录
    @Expose @SerializedName("gameCenterDownloadUrl") var gameCenterDownloadUrl: String = "", // 去下载
    @Expose @SerializedName("isCheckBoxChecked") var isCheckBoxChecked: Boolean = false, // 声明页是否勾选
    @Expose @SerializedName("exitDialogLastShowTime") var exitDialogLastShowTime: Long = 0L, // 声明页上一次显示时间
    @Expose @SerializedName("validTime") var validTime: Long = 0L, // 声明页过期时间
    @Expose @SerializedName("remainCount") var remainCount: Int = 0, // 声明页剩余展示次数
    @Expose @SerializedName("extendData") var extendData: String = "" // 后段扩展使用的
)
