package com.hihonor.gamecenter.fallback.core.bean.unionActivity

//针对联运活动js调用的返回数据
data class ActivitiesJsDataBean (
    // 缺省值为空字符串
    var checked: String = "",
)
