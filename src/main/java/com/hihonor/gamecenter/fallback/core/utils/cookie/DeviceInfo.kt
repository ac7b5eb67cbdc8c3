/*
 * Builds a cookie payload describing the device and the calling app, then encodes it. create()
 * gathers proxy, root and emulator flags, network name and a device-check result from platform
 * helpers, plus package name and version from the Session. toCookieData() turns the resulting
 * object into JSON and then Base64.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie

import android.os.Build

import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil
import app.context.AppContext
import app.sdk.api.util.NetworkUtil
import app.crypto.Base64Util
import app.sdk.util.DeviceInfo2
import app.sdk.util.SecurityDetector

import com.hihonor.gamecenter.fallback.core.session.Session
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep

/**
 * 设备信息
 */
@Keep
data class DeviceInfo(
    val udid: String = SessionCookies.instance.cachedValue,
    val rootStatus: String = VALUE_NO,
    val proxyStatus: String,
    val emulatorStatus: String,
    val netType: String,
    val certResult: String,
    val pkgName: String = "",
    val deviceCategory: String = Build.MODEL,
    val appVersion: String = "",
) {

    /** JSON 序列化后再 Base64 编码；Android O 以下返回空字符串 **/
    fun toCookieData(): String {
        val data: String = JsonUtil.INSTANCE.toJson(this)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64Util.encodeToBase64(data.toByteArray(Charsets.UTF_8))
        } else ""
    }

    /** @suppress **/
    companion object {
        /**
         * Every yes/no flag is sent as the string "1" or "0", not as a boolean.
         */
        private const val VALUE_YES = "1"
        private const val VALUE_NO = "0"
        /** @suppress **/
        fun create(session: Session): DeviceInfo {
            val proxyStatus =
                if (SecurityDetector.INSTANCE.isProxy(AppContext.INSTANCE.appContext)) VALUE_YES else VALUE_NO
            val rootStatus = if (SecurityDetector.INSTANCE.isRooted()) VALUE_YES else VALUE_NO
            val emulatorStatus = if (SecurityDetector.INSTANCE.isEmulator()) VALUE_YES else VALUE_NO
            val netType = NetworkUtil.getNetworkName(AppContext.INSTANCE.appContext)
            // This flag is inverted compared with the others: it is "1" when DeviceInfo2 reports a
            // non-Honor device.
            val certResult = if (!DeviceInfo2.isHonorDevice()) VALUE_YES else VALUE_NO
            val pkgName = session.packageName
            val appVersion = session.appVersion

            // udid and deviceCategory are not passed, so their defaults are read at this moment,
            // from SessionCookies.instance.cachedValue and Build.MODEL.
            return DeviceInfo(
                rootStatus = rootStatus,
                proxyStatus = proxyStatus,
                emulatorStatus = emulatorStatus,
                netType = netType,
                certResult = certResult,
                pkgName = pkgName,
                appVersion = appVersion
            )
        }
    }
}
