package com.hihonor.gamecenter.fallback.core.bean.unionActivity

//查询设备信息返回类
data class H5DeviceInfoRspDataBean (
    // web页面朝向
    var orientation: String = "",
    // 设备类型
    var deviceType: String = "",
    // 折叠屏展开收起状态
    var foldingScreenFullStatus: String = "",
)
