/*
 * Answers form-factor and system-version questions for the device. Honor devices are judged by a
 * build property and by fold state from DeviceTraits, other devices by the screen configuration.
 * System properties are read by reflection. The class getSystemProperty uses depends on the
 * MagicOS major version, which is itself read through a separate reader on the fixed platform
 * class. Most results are worked out once and then kept in lazies or a cached field.
 */
package app.sdk.api.util

import android.content.res.Configuration
import android.text.TextUtils
import app.activity.AppContextHolder
import app.sdk.util.DeviceInfo2
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

object DeviceUtils {

    /**
     * Any throwable from DeviceTraits is logged and treated as not foldable, and that answer is
     * kept for the process.
     */
    private val foldableLazy = lazy {
        try {
            DeviceTraits.isFoldable()
        } catch (throwable: Throwable) {
            SDKLog.e("HonorDeviceUtils", "Error of isFoldable: " + throwable.message)
            false
        }
    }
    private val tabletLazy = lazy {
        val characteristics =
            getSystemProperty("ro.build.characteristics", "")
        // A missing or empty property means not a tablet; otherwise any value containing tablet
        // counts.
        !characteristics.isNullOrEmpty() && characteristics.contains("tablet")
    }
    private val magicVersionLazy = lazy {
        getSystemPropertyForMagic(
            "ro.build.version.magic"
        ) ?: ""
    }
    private val incrementalVersionLazy = lazy(LazyThreadSafetyMode.NONE) {
        getSystemProperty(
            "ro.build.version.incremental"
        ) ?: ""
    }

    /**
     * Null until isMagicOsAtLeast6 first runs, then holds its answer.
     */
    private var cachedMagicOs: Boolean? = null

    fun isTabletDevice(): Boolean {
        // Non-Honor devices fall back to the screen-size test, and Honor devices use the build
        // characteristics property.
        return if (!DeviceInfo2.isHonorDevice()) isLargeScreen() else isTabletProperty()
    }

    fun isFoldableDevice(): Boolean {
        // On Honor devices the result is true only for a tablet or an unfolded-capable foldable in
        // fold state 1, and only while DeviceTraits does not report it as folded.
        return if (!DeviceInfo2.isHonorDevice()) isLargeScreen() else isTabletOrFoldable() && !DeviceTraits.isFolded()
    }

    private fun isLargeScreen(): Boolean {
        val configuration = AppContextHolder.instance.appContext.resources.configuration
        val sizeLargeLayout = Configuration.SCREENLAYOUT_SIZE_LARGE
        // Large and xlarge layouts pass here; otherwise a smallest width of 600 dp or more still
        // counts, e.g. a normal layout at 640 dp returns true.
        val sizeLarge = (configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= sizeLargeLayout
        SDKLog.i(
            "HonorDeviceUtils",
            "out brand phone isLarge " + sizeLarge + " small width dp " + configuration.smallestScreenWidthDp
        )
        return sizeLarge || configuration.smallestScreenWidthDp >= 600
    }

    fun isFoldable(): Boolean {
        return foldableLazy.value
    }

    fun isTabletCompat(): Boolean {
        return isTabletDevice()
    }

    fun isFoldableCompat(): Boolean {
        return isFoldableEnabled()
    }

    fun isTabletOrFoldable(): Boolean {
        // A tablet short-circuits to true; otherwise the device must be foldable with fold state
        // 1.
        return if (isTabletCompat()) true else isFoldableCompat()
    }

    fun isFoldableEnabled(): Boolean {
        return isFoldable() && DeviceTraits.getFoldState() == 1
    }

    fun getMagicString(): String {
        return magicVersionLazy.value
    }

    fun getMagicTag(): String? {
        val magicString = getMagicString()
        var magicTag: String? = magicString
        // Takes the second underscore-separated piece, e.g. "abc_7.1" gives "7.1"; a string
        // without an underscore is returned whole.
        if (magicString.contains("_")) {
            val magicSplit = magicString.split("_")
            if (magicSplit.size > 1) {
                magicTag = magicSplit[1]
            }
        }
        return magicTag
    }

    fun getMagicVersionNumber(): Int {
        var magicNumber = 0
        val tag = getMagicTag()
        if (TextUtils.isEmpty(tag)) {
            return magicNumber
        }

        val versionText = try {
            // Only the first character is taken as the version, e.g. tag "7.1" gives "7" and then
            // 7; a non-digit first character makes toInt throw and yields 0.
            tag!!.substring(0, 1)
        } catch (exception: Exception) {
            SDKLog.e(
                "HonorDeviceUtils",
                "Error of getMagicVersion: " + exception.message
            )
            return magicNumber
        }

        return try {
            versionText.toInt()
        } catch (exception: Exception) {
            SDKLog.e(
                "HonorDeviceUtils",
                "Error of getMagicVersion: " + exception.message
            )
            magicNumber
        }
    }

    /**
     * Always loads the platform SystemProperties class, because getSystemProperty picks its class
     * from the version read here, and routing this read through it would call back into the same
     * lazy.
     */
    fun getSystemPropertyForMagic(key: String?, default: String? = null): String? {
        var result = default
        try {
            val systemProperties = ReflectionHelper.loadClass("android.os.SystemProperties")
            val method = ReflectionHelper.getMethod2(
                systemProperties,
                "get",
                String::class.java,
                String::class.java
            )
            // The looked-up get method is static, so the receiver argument is ignored; a result
            // that is not a String leaves the default in place.
            val value = method.invoke(systemProperties, key, default)
            if (value is String) {
                result = value
            }
        } catch (throwable: Throwable) {
            SDKLog.e(
                "HonorDeviceUtils",
                "Error of getSystemPropertyForMagicVersion: " + throwable.message
            )
        }
        return result

    }

    fun getSystemProperty(key: String?, default: String? = null): String? {
        var result = default
        try {
            // The class name depends on the MagicOS version; if loading, lookup or the call fails,
            // the catch leaves the default as the result.
            val systemProperties = ReflectionHelper.loadClass(getPropertyClassName())
            val method = ReflectionHelper.getMethod2(
                systemProperties,
                "get",
                String::class.java,
                String::class.java
            )
            val value = method.invoke(systemProperties, key, default)
            if (value is String) {
                result = value
            }
        } catch (throwable: Throwable) {
            SDKLog.e(
                "HonorDeviceUtils",
                "Error of getSystemProperty: " + throwable.message
            )
        }
        return result

    }

    private fun isTabletProperty(): Boolean {
        return tabletLazy.value
    }

    fun isMagicOsAtLeast6(): Boolean {
        if (cachedMagicOs == null) {
            // Worked out once: a version below 6, or one that cannot be read and so gives 0,
            // caches false.
            cachedMagicOs = getMagicVersionNumber() >= 6

        }
        return cachedMagicOs ?: false
    }

    fun getPropertyClassName(): String? {
        return if (isMagicOsAtLeast6()) "com.hihonor.android.os.SystemPropertiesEx" else "android.os.SystemProperties"
    }
}
