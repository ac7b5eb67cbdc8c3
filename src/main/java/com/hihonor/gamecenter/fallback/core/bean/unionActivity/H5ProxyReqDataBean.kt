package com.hihonor.gamecenter.fallback.core.bean.unionActivity

//代理请求HTTP请求入参类
data class H5ProxyReqDataBean (
    //请求方式
    var requestMethod: String = "",
    //请求地址
    var url: String = "",
    //请求体的json字符串
    var reqJson: String,

    )
