/*
 * Builds the terminal-info record sent with client reports by combining device state, fixed client
 * version values and caller-supplied identity fields. It always returns a record, even when the
 * language lookup fails.
 */
package com.hihonor.gamecenter.fallback.core.bean.beanBase

import app.context.AppContext
import app.sdk.util.DeviceInfo2
import app.sdk.api.util.DeviceInfo2 as BuildInfo
import app.sdk.api.util.DeviceIdentifiers

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

/**
 * 封装客户端上报数据
 */
object SenderDataProviders {

    val TAG: String =
        SenderDataProviders::class.java.simpleName

    /**
     * 构建TerminalInfos
     */
    fun createTerminalInfo(
        openId: String,
        accessToken: String,
        packageName: String,
        deviceInfo: String? = null
    ): TerminalInfos {
        val terminalInfo = TerminalInfos()
        terminalInfo.isDark = DeviceInfo2.isDarkMode()
        terminalInfo.openid = openId
        terminalInfo.accessToken = accessToken
        // When the no-argument lookup returns an empty ID, it retries with the application
        // context, and that result is stored whether or not it is empty.
        var randomId = DeviceIdentifiers.getRandomId()
        if (randomId.isEmpty()) {
            randomId = DeviceIdentifiers.getRandomId(AppContext.INSTANCE.appContext)
        }
        terminalInfo.randomId = randomId
        terminalInfo.channelId = "HONOR_01"
        terminalInfo.packageName = packageName
        // The version code and name are literals, so they must be updated together.
        terminalInfo.apkVersion = 20016302
        terminalInfo.apkVerName = "2.0.16.302"
        terminalInfo.hsman = BuildInfo.INSTANCE.manufacturer
        terminalInfo.hstype = BuildInfo.INSTANCE.model

        // app的系统版本
        terminalInfo.osVer = BuildInfo.INSTANCE.release
        terminalInfo.deviceInfo = deviceInfo

        terminalInfo.aid = DeviceIdentifiers.getAid()
        terminalInfo.oaid = ""

        // 语言版本信息
        try {
            // If this lookup throws, the error is logged, language keeps its default, and the
            // record is still returned.
            terminalInfo.language = DeviceInfo2.getLanguageTag()
        } catch (ex: Throwable) {
            SDKLog.e(TAG, "createTerminalInfo() exception message=${ex.message}")
        }
        return terminalInfo
    }

    /**
     * 统一终端数据信息
     */
    fun generateTerminalInfo(): TerminalInfos? {
        // Empty openId, token and package name leave only device data in the record.
        return createTerminalInfo("", "", "")
    }
}
