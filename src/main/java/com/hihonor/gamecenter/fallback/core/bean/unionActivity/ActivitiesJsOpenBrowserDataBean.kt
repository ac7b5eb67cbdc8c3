package com.hihonor.gamecenter.fallback.core.bean.unionActivity

//唤起浏览器入参类
data class ActivitiesJsOpenBrowserDataBean (
    // 唤起浏览器的url
    var url: String = "",
)
