package com.hihonor.gamecenter.fallback.core.bean

/**
 * 系统参数响应结果
 */
data class SysConfigResp(
    var data: List<UnionPluginSysConfig>? = null
) : BaseRespBean()
