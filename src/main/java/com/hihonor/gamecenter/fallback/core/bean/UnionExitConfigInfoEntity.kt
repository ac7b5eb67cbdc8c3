package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil

/** Row of table UnionExitConfigInfo: one exit page config; buttons are kept as their JSON. */
data class UnionExitConfigInfoEntity(
    var autoGrowthId: Int = 0,
    var id: String = "",
    var configIndex: Int = 0,
    var backgroundImage: String = "",
    var link: String = "",
    var exposeCount: Int = 0,
    var remainCount: Int = 0,
    var buttons: String = "",
    var gamePackageName: String = "",
    var openId: String = "",
    var validTime: Long = 0L,
    var version: String = "",
    var extendData: String = "",
    var jumpType: Int = 0
) {
    /** A fresh config from the server: shown exposeCount times from validTime on. */
    constructor(configIndex: Int, openId: String, gamePackageName: String, validTime: Long, exit: ExitDataBean) : this(
        0, exit.id, configIndex, exit.backgroundImage, exit.link, exit.exposeCount, exit.exposeCount,
        JsonUtil.INSTANCE.toJson(exit.buttons ?: emptyList<Any>()), gamePackageName, openId, validTime,
        exit.version, exit.extendData, exit.jumpType
    )
}
