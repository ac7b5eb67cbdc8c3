package com.hihonor.gamecenter.fallback.core.bean

/** Wraps the tourist (udid) agreement check; data stays null when absent from the response. */
data class QuerySignByUdidResp(var data: QuerySignByUdidBean? = null) : BaseRespBean()
