package com.hihonor.gamecenter.fallback.core.bean.unionActivity

// JsBridge接口返回类
data class JsBridgeRspDataBean (
        // 请求方法
        var requestMethod: String = "",
        // 请求信息的json串
        var requestInfoJson: String = "",
        // 请求是否成功，缺省值为"0"
        var isSuccess: String = "0",
)
