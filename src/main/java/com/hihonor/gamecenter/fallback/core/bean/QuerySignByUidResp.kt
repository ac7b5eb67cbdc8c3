package com.hihonor.gamecenter.fallback.core.bean

/** Wraps the user (uid) agreement check; data stays null when absent from the response. */
data class QuerySignByUidResp(var data: QuerySignByUidBean? = null) : BaseRespBean()
