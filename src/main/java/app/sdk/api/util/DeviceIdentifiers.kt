/*
 * Supplies device identifiers: an OAID from the advertising id client, a UDID read by reflection
 * on Honor devices, a random UUID kept in shared preferences, and the Android id. OAID and UDID
 * come from timedLazy values built with 100 and an empty default, whose initializers run the fetch
 * functions. initAsync starts both fetches on the cached pool. Each fetch retries through mutual
 * recursion with its retry helper until its counter reaches three.
 */
package app.sdk.api.util

import android.content.Context
import android.provider.Settings
import app.activity.AppContextHolder
import app.sdk.util.DeviceInfo2
import app.crypto.SharedPrefsStore as PrefsStore
import com.hihonor.ads.identifier.AdvertisingIdClient
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import java.util.UUID

object DeviceIdentifiers {
    private var cachedUuid: String? = null

    /**
     * The fetch, with all its retries, runs inside the lazy initializer, so it happens during the
     * first read of the value.
     */
    private val oaidLazy: Lazy<String> = TimedLazyKt.timedLazy(100, "") { fetchOaid() }
    private val udidLazy: Lazy<String> = TimedLazyKt.timedLazy(100, "") { fetchUdid() }

    fun getOaid(): String = oaidLazy.value

    fun getUdid(): String = udidLazy.value

    /**
     * Starts both fetches on background threads so they begin before getOaid or getUdid is first
     * called by other code.
     */
    fun initAsync() {
        AsyncExecutor.execute { runOaidTask() }
        AsyncExecutor.execute { runUdidTask() }
    }

    private fun runOaidTask() = getOaid()

    private fun runUdidTask() = getUdid()

    private fun fetchOaid(): String {
        try {
            // The counter grows before each attempt, so a first attempt at 1, a retry at 2 and a
            // retry at 3 make three attempts before retryOaid gives up.
            oaidRetryCount++
            val info = AdvertisingIdClient.getAdvertisingIdInfo(AppContextHolder.instance.appContext)
            SDKLog.d("DU", "get oa:" + oaidRetryCount)
            if (info != null) {
                val oaid = info.id
                if (!oaid.isNullOrEmpty()) {
                    SDKLog.d("DU", "get oa result " + oaid)
                    return oaid
                }
            }
            return retryOaid()
        } catch (throwable: Throwable) {
            SDKLog.i("DU", "oa exception:" + throwable.message)
            return retryOaid()
        }
    }

    // Gives up with an empty id after three attempts.
    private fun retryOaid(): String {
        if (oaidRetryCount >= 3) {
            return ""
        }
        SDKLog.d("DU", "retry oa")
        return fetchOaid()
    }

    fun getUuid(context: Context?): String {
        // Only a non-empty cached value is returned here; null or empty falls through to the
        // lookup below.
        if (cachedUuid?.isEmpty() == false) {
            return cachedUuid ?: ""
        }

        // Without a context the new UUID stays in memory only and is not written to preferences.
        if (context == null) {
            cachedUuid = UUID.randomUUID().toString()
            return cachedUuid ?: ""
        }

        val store = PrefsStore(context)
        cachedUuid = store.getString("KYE_UUID", null)
        // A null or empty stored value gets a fresh UUID, which is saved under the key so later
        // runs read the same one.
        if (cachedUuid?.isEmpty() != false) {
            cachedUuid = UUID.randomUUID().toString()
            store.putString("KYE_UUID", cachedUuid)
        }
        return cachedUuid ?: ""
    }

    /** The random id kept so far (empty before one is made). */
    fun getRandomId(): String = cachedUuid ?: ""

    /**
     * Unlike the no-argument overload, this one creates and stores an id when none is cached.
     */
    fun getRandomId(context: Context?): String = getUuid(context)

    /** The device's Android id. */
    fun getAid(): String =
        Settings.Secure.getString(AppContextHolder.instance.appContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    private fun fetchUdid(): String {
        // Non-Honor devices return empty at once, without reflection and without touching the
        // counter.
        if (!DeviceInfo2.isHonorDevice()) {
            return ""
        }

        try {
            udidRetryCount++
            val build = ReflectionHelper.loadClass("com.hihonor.android.os.Build")
            val method = ReflectionHelper.getMethod2(build, "getUDID")
            // A null result makes this cast throw, so the catch below treats it like an empty id
            // and retries.
            val udid = ReflectionHelper.invokeMethod(method, null) as String
            if (udid.isNotEmpty()) {
                return udid
            }
            return retryUdid()
        } catch (throwable: Throwable) {
            SDKLog.d("DU", "ud exception:" + throwable.message)
            return retryUdid()
        }
    }

    // Gives up with an empty id after three attempts.
    private fun retryUdid(): String {
        if (udidRetryCount >= 3) {
            return ""
        }
        SDKLog.d("DU", "retry ud")
        return fetchUdid()
    }

    /**
     * Never reset, so each counter counts attempts over the whole process.
     */
    private var udidRetryCount = 0
    private var oaidRetryCount = 0
}
