package com.hihonor.gamecenter.fallback.core.bean

/**
 * 上报撤销事件响应参数
 */
data class ReportCancelEventResp(
    var data: String? = null
) : BaseRespBean()
