package com.hihonor.gamecenter.fallback.core.bean.unionActivity

//代理请求HTTP请求返回类
data class H5ProxyRspDataBean (
    //网络请求返回的结果
    var result: String = "",
    // 请求是否成功，缺省值为"0"
    var isSuccess: String = "0",
)
