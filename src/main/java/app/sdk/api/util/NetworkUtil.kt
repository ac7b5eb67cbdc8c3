/*
 * Reports the current connection as a coarse generation code or label. queryNetworkType reads the
 * active network from ConnectivityManager, turns Wi-Fi into an internal marker and mobile into the
 * TelephonyManager network type, and returns 0 when no usable connection is found. getNetworkType
 * and getNetworkName then pass that value through two parallel tables, giving a number or a name,
 * and return 0 or an empty string for no connection.
 */
package app.sdk.api.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

object NetworkUtil {
    /**
     * Zero means no usable connection, and both public methods pass it through unmapped.
     */
    private const val NONE = 0

    // Stands for a Wi-Fi connection in place of a telephony network type.
    private const val WIFI_MARKER = -101
    /**
     * These are the codes getNetworkType returns; they are labels rather than ranks, since Wi-Fi
     * is 3 and sits between 3G and 4G.
     */
    private const val TYPE_WIFI = 3
    private const val TYPE_2G = 1
    private const val TYPE_3G = 2
    private const val TYPE_4G = 4
    private const val TYPE_5G = 5

    private fun toNetworkGeneration(type: Int): Int {
        // Any type not named in the lists below, e.g. NETWORK_TYPE_NR or NETWORK_TYPE_GSM, keeps
        // this 5G default.
        var result = TYPE_5G
        if (type == WIFI_MARKER) {
            result = TYPE_WIFI
        } else if (type == TelephonyManager.NETWORK_TYPE_GPRS ||
            type == TelephonyManager.NETWORK_TYPE_EDGE ||
            type == TelephonyManager.NETWORK_TYPE_CDMA ||
            type == TelephonyManager.NETWORK_TYPE_1xRTT ||
            type == TelephonyManager.NETWORK_TYPE_IDEN
        ) {
            result = TYPE_2G
        } else if (type == TelephonyManager.NETWORK_TYPE_UMTS ||
            type == TelephonyManager.NETWORK_TYPE_HSDPA ||
            type == TelephonyManager.NETWORK_TYPE_HSUPA ||
            type == TelephonyManager.NETWORK_TYPE_EVDO_B ||
            type == TelephonyManager.NETWORK_TYPE_HSPA ||
            type == TelephonyManager.NETWORK_TYPE_HSPAP ||
            type == TelephonyManager.NETWORK_TYPE_EVDO_A ||
            type == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
            type == TelephonyManager.NETWORK_TYPE_EHRPD
        ) {
            result = TYPE_3G
        } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            result = TYPE_4G
        }

        return result
    }

    private fun toGenerationName(type: Int): String {
        // Holds the same lists as toNetworkGeneration in text form, so a change to one must be
        // copied to the other to keep codes and names in step.
        var result = "5G"
        if (type == WIFI_MARKER) {
            result = "WIFI"
        } else if (type == TelephonyManager.NETWORK_TYPE_GPRS ||
            type == TelephonyManager.NETWORK_TYPE_EDGE ||
            type == TelephonyManager.NETWORK_TYPE_CDMA ||
            type == TelephonyManager.NETWORK_TYPE_1xRTT ||
            type == TelephonyManager.NETWORK_TYPE_IDEN
        ) {
            result = "2G"
        } else if (type == TelephonyManager.NETWORK_TYPE_UMTS ||
            type == TelephonyManager.NETWORK_TYPE_HSDPA ||
            type == TelephonyManager.NETWORK_TYPE_HSUPA ||
            type == TelephonyManager.NETWORK_TYPE_EVDO_B ||
            type == TelephonyManager.NETWORK_TYPE_HSPA ||
            type == TelephonyManager.NETWORK_TYPE_HSPAP ||
            type == TelephonyManager.NETWORK_TYPE_EVDO_A ||
            type == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
            type == TelephonyManager.NETWORK_TYPE_EHRPD
        ) {
            result = "3G"
        } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            result = "4G"
        }

        return result
    }

    @SuppressLint("MissingPermission")
    private fun queryNetworkType(context: Context): Int {
        var networkType = NONE

        try {
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivity.activeNetworkInfo
            // A null, unavailable or disconnected active network counts as no connection.
            if (info == null || !info.isAvailable || !info.isConnected) {
                return NONE
            } else {
                val type = info.type
                // Connection types other than Wi-Fi and mobile, such as ethernet, leave 0 and so
                // read as no connection.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = WIFI_MARKER
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        // NETWORK_TYPE_UNKNOWN is 0, so an unknown mobile type reads as no
                        // connection, as does a TelephonyManager failure, which is logged and
                        // leaves 0.
                        networkType = manager.networkType
                    } catch (e: Throwable) {
                        SDKLog.e("getNetworkType Throwable :" + e.message)
                    }
                }
            }
        } catch (e: Exception) {
            SDKLog.e("getNetworkType Exception :" + e.message)
        }
        return networkType
    }

    fun getNetworkType(context: Context): Int {
        val type = queryNetworkType(context)
        // For example, an LTE connection gives 4, Wi-Fi gives 3 and no connection gives 0.
        return if (type == NONE) NONE else toNetworkGeneration(type)
    }

    fun getNetworkName(context: Context): String {
        val type = queryNetworkType(context)
        // For example, an LTE connection gives "4G", Wi-Fi gives "WIFI" and no connection gives an
        // empty string.
        return if (type == NONE) "" else toGenerationName(type)
    }
}
