package com.hihonor.gamecenter.fallback.core.bean

/** Row of table UnionExitReminder: the exit page's "don't remind today" state for one game and account. */
data class UnionExitReminderEntity(
    var autoGrowthId: Int = 0,
    var gamePackageName: String = "",
    var openId: String = "",
    var isCheckBoxChecked: Boolean = false,
    var exitDialogLastShowTime: Long = 0L
)
