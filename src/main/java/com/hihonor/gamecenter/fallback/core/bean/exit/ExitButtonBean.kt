package com.hihonor.gamecenter.fallback.core.bean.exit

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 申明页具体按钮的bean
 */
data class ExitButtonBean(
    @Expose @SerializedName("code") var code: String = "", // 按钮的code
    @Expose @SerializedName("text") var text: String = "", // 显示的文本
    @Expose @SerializedName("buttonColor") var buttonColor: String = "", // 按钮的颜色
    @Expose @SerializedName("textColor") var textColor: String = "" // 文本的颜色
)
