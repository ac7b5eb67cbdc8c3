package com.hihonor.gamecenter.fallback.core.bean.exit

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * 申明页具体按钮的bean
 */
data class ExitButtonBean(
    @s_c_620hnr @s_c_gc52(a = "code") var code: String = "", // 按钮的code
    @s_c_620hnr @s_c_gc52(a = "text") var text: String = "", // 显示的文本
    @s_c_620hnr @s_c_gc52(a = "buttonColor") var buttonColor: String = "", // 按钮的颜色
    @s_c_620hnr @s_c_gc52(a = "textColor") var textColor: String = "" // 文本的颜色
)
