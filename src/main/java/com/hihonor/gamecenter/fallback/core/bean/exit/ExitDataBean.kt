package com.hihonor.gamecenter.fallback.core.bean.exit

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * 退出声明页的model
 */
data class ExitDataBean(
    @s_c_620hnr @s_c_gc52(a = "backgroundImage") var backgroundImage: String = "", // 背景图
    @s_c_620hnr @s_c_gc52(a = "link") var link: String = "",
    @s_c_620hnr @s_c_gc52(a = "id") var id: String = "", // ID
    @s_c_620hnr @s_c_gc52(a = "exposeCount") var exposeCount: Int = 0,
    @s_c_620hnr @s_c_gc52(a = "version") var version: String = "", // 版本号
    @s_c_620hnr @s_c_gc52(a = "buttons") var buttons: List<ExitButtonBean>? = null, // 按钮的结构体
    @s_c_620hnr @s_c_gc52(a = "todayReminderIsOpen") var todayReminderIsOpen: Boolean = true, // 退出弹窗是否显示“今日不再提醒”的选项
    @s_c_620hnr @s_c_gc52(a = "jumpType") var jumpType: Int = 0, // 声明页的跳转类型
    @s_c_620hnr @s_c_gc52(a = "isLogin") var isLogin: Boolean = false, // 是否已登录
    @s_c_620hnr @s_c_gc52(a = "gameCenterDownloadUrl") var gameCenterDownloadUrl: String = "", // 去下载
    @s_c_620hnr @s_c_gc52(a = "isCheckBoxChecked") var isCheckBoxChecked: Boolean = false, // 声明页是否勾选
    @s_c_620hnr @s_c_gc52(a = "exitDialogLastShowTime") var exitDialogLastShowTime: Long = 0L, // 声明页上一次显示时间
    @s_c_620hnr @s_c_gc52(a = "validTime") var validTime: Long = 0L, // 声明页过期时间
    @s_c_620hnr @s_c_gc52(a = "remainCount") var remainCount: Int = 0, // 声明页剩余展示次数
    @s_c_620hnr @s_c_gc52(a = "extendData") var extendData: String = "" // 后段扩展使用的
)
