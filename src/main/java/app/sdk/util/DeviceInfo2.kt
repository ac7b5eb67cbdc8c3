/*
 * Groups device and app helpers around the shared application context. It covers country
 * resolution from system properties and the issue country, installed-package checks, density-based
 * unit conversion, file size text, locale and layout direction queries, screen metrics and lenient
 * string parsing. Many helpers read AppContext.INSTANCE.appContext, so they depend on that context
 * being available. The only mutable state is lastClickTime, which isDoubleClick reads and
 * overwrites on each access.
 */
package app.sdk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.context.AppContext
import com.hihonor.framework.common.SystemPropUtils
import com.hihonor.framework.network.grs.GrsApp
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import java.util.Locale
import java.util.regex.Pattern

/**
 * 提供设备信息检测工具方法，包括品牌判断、应用安装状态查询以及 UI 转换等功能。
 */
object DeviceInfo2 {
    private val TAG = DeviceInfo2::class.java.simpleName

    /**
     * 获取平台通用国家变量
     */
    private fun resolveCountryProp(): String {
        // "UNKNOWN" is passed as the default to each lookup. When the first key yields it, the
        // second key is tried.
        var countryCode: String? = "UNKNOWN"
        val mscCountryKey = "msc.sys.country"
        val hwCountryKey = "ro.hw.country"
        val normalCountryCode = "normal"
        val eu = "eu"
        val la = "la"
        val uk = "uk"

        countryCode = SystemPropUtils.getProperty(
            "get",
            mscCountryKey,
            "android.os.SystemProperties",
            countryCode
        )
        if ("UNKNOWN" == countryCode) {
            countryCode = SystemPropUtils.getProperty(
                "get",
                hwCountryKey,
                "android.os.SystemProperties",
                countryCode
            )
        }

        // 进行枚举字典变量替换
        return if (TextUtils.equals(
                eu,
                countryCode
            ) || TextUtils.equals(
                la,
                countryCode
            )
        ) "UNKNOWN" // eu/la 不是具体国家，视为未知
        else if (TextUtils.equals(uk, countryCode)) {
            // A "uk" value is reported as "gb". Other two-letter codes pass through in the case
            // they were read, so "cn" stays lowercase.
            SDKLog.i(TAG, "special country of UK to map GB.")
            "gb"
        } // 英国地区特殊码
        else if (TextUtils.equals(normalCountryCode, countryCode)) {
            // "normal" is kept as is, so getCountryCode can map it to "MY".
            countryCode!!
        } else if (null == countryCode || countryCode.length != 2) "UNKNOWN" // 非两位地区码视为未知
        else countryCode
    }

    /**
     * 检查字符串是否只包含空白字符或为空。
     *
     * @param str 输入字符串
     * @return 如果字符串为空或仅包含空白字符，则返回 true；否则返回 false
     */
    @JvmStatic
    fun isBlank(str: String?): Boolean {
        // Trims characters up to and including space from both ends, as String.trim does, and
        // reports whether anything remains.
        if (str != null && str.isNotEmpty()) {
            var len = str.length
            var end = len - 1
            var share = false
            var start = 0
            // The first phase advances start past leading whitespace. Once a visible character is
            // found, share flips and end moves back past trailing whitespace. For "  a ", start
            // stops at 2 and end at 2, giving "a" and false.
            while (start <= end) {
                val result = (if (share) str[end] else str[start]) <= ' '
                if (!share) {
                    if (result) {
                        start++
                    } else {
                        share = true
                    }
                } else {
                    if (result) {
                        end--
                    } else {
                        break
                    }
                }
            }
            // For an all-whitespace string, start runs past end, so the substring is empty and the
            // result is true.
            len = end + 1
            val tmp = str.subSequence(start, len).toString()
            return TextUtils.isEmpty(tmp)
        }
        return true
    }


    /**
     * 检查指定包名的应用是否已安装。
     *
     * @param packageName 要检查的应用包名
     * @return 如果应用已安装，则返回 true；否则返回 false
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // A NameNotFoundException leaves packageInfo null, which reads as not installed.
            packageInfo = AppContext.INSTANCE.appContext.packageManager.getPackageInfo(packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        return packageInfo != null
    }

    /**
     * 检查应用市场是否已安装。
     * @return 是否已安装
     */
    fun isAppMarketInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.appmarket")
    }

    /**
     * 检查游戏中心是否已安装。
     * @return 是否已安装
     */
    fun isGameCenterInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.gamecenter")
    }

    /**
     * 检查荣耀 ID 是否已安装。
     * @return 是否已安装
     */
    fun isHonorIdInstalled(): Boolean {
        return isPackageInstalled("com.hihonor.id")
    }

    /**
     * 通过国家码判断是否海外，是则返回true，否则返回false
     * @return 是否海外版
     */
    val isOverseas: Boolean
        get() = !TextUtils.equals(getIssueCountry(), "CN")

    /**
     * 获取地区信息
     * @return 获取地区信息
     */
    fun getCountryCode(): String {
        // For example, "UNKNOWN" from the property becomes "CN", "normal" becomes "MY", and "gb"
        // is returned unchanged.
        var countryCode = resolveCountryProp()
        if (TextUtils.equals("UNKNOWN", countryCode)) {
            countryCode = "CN"
        } else if (TextUtils.equals("normal", countryCode)) {
            countryCode = "MY"
        }
        return countryCode
    }

    /**
     * 获取发行国家码
     * @return 发行国家码
     */
    fun getIssueCountry(): String {
        // isOverseas compares this value with "CN" exactly and case-sensitively, and
        // getCurrentCountryCode returns it unchanged.
        return GrsApp.getInstance().getIssueCountryCode(AppContext.INSTANCE.appContext)
    }

    /**
     * 获取当前国家码，与发行国家码相同。
     * @return 发行国家码
     */
    fun getCurrentCountryCode(): String {
        return getIssueCountry()
    }

    /**
     * 像素转换为 dp。
     * @param pxValue 像素值
     * @return 转换后的 dp 值
     */
    fun pxToDp(pxValue: Float): Int {
        val scale =
            AppContext.INSTANCE.appContext.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest whole value. With density 2.75, 100
        // px gives 36.36 + 0.5 and yields 36 dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * dp 转换为像素。
     * @param dp dp 值
     * @return 转换后的像素值
     */
    fun dpToPx(dp: Int): Int {
        val scale =
            AppContext.INSTANCE.appContext.resources.displayMetrics.density
        // With density 2.75, 16 dp gives 44 + 0.5 and yields 44 px. dpToPxWithContext and
        // dpToPxByApp use the same formula.
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * dp 转换为像素。
     * @param dp dp 值
     * @return 转换后的像素值
     */
    fun dpToPxWithContext(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * dp 转换为像素。
     * @param dp dp 值
     * @return 转换后的像素值
     */
    fun dpToPxByApp(dp: Float): Int {
        val scale =
            AppContext.INSTANCE.appContext.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * 格式化文件大小。
     * @param fileSize 文件大小（字节）
     * @return 格式化后的文件大小字符串
     */
    fun formatFileSize(fileSize: Long): String? {
        // The units are binary. 1,073,741,824 bytes is one GB and still fits in an Int.
        val kb = 1024
        val mb = kb * 1024
        val gb = mb * 1024
        val result: String
        // String.format uses the default locale, so the decimal separator follows the device
        // language.
        if (fileSize >= gb) {
            result = String.format("%.1f GB", fileSize.toFloat() / gb)
        } else if (fileSize >= mb) {
            val floatResult = fileSize.toFloat() / mb
            // Values above 100 drop the decimal. 5,000,000 bytes gives 4.77 and becomes "4.8 MB",
            // while 150 MB gives "150 MB".
            result = String.format(if (floatResult > 100) "%.0f MB" else "%.1f MB", floatResult)
        } else if (fileSize > kb) {
            val floatResult = fileSize.toFloat() / kb
            result = String.format(if (floatResult > 100) "%.0f KB" else "%.1f KB", floatResult)
        } else {
            // The KB branch uses a strict greater-than, so exactly 1024 bytes lands here as "1024
            // B".
            result = String.format("%d B", fileSize)
        }
        return result
    }


    /**
     * 检查当前设备是否为荣耀设备。
     * @return 是否为荣耀设备
     */
    fun isHonorDevice(): Boolean {
        // Uppercasing with Locale.ROOT makes "Honor" or "honor" match regardless of device
        // language.
        val deviceBrand = Build.BRAND.uppercase(Locale.ROOT)
        return TextUtils.equals("HONOR", deviceBrand) || TextUtils.equals(
            "RONGYAO",
            deviceBrand
        )
    }

    /**
     * 根据布局方向（RTL 或 LTR）转换文本内容的显示。
     *
     * @param context      Context对象，用于获取布局方向
     * @param originalText 需要进行方向转换的原始文本
     * @return 转换后的文本，如果不需要转换则返回原始文本
     */
    fun transformForRtl(context: Context?, originalText: String?): String? {
        // BidiFormatter wraps the text with direction marks, so it keeps its own direction inside
        // right-to-left layouts. Null or empty text is returned unchanged.
        return if (isRtl(context) && !originalText.isNullOrEmpty()) {
            android.text.BidiFormatter.getInstance().unicodeWrap(originalText)
        } else originalText
    }

    /**
     * 获取国家代码。海外时，若允许使用传入值且传入值非空则返回传入值，否则返回发行国家码；国内返回 CN
     * @return 国家代码
     */
    fun getCountryCodeOrDefault(
        defaultStr: String,
        isOverseas: Boolean
    ): String {
        // The qualified name reads the object's property, while the bare isOverseas is the
        // parameter. Overseas with the flag true and "DE" returns "DE"; with the flag false, it
        // returns the issue country.
        return if (DeviceInfo2.isOverseas) {
            if (isOverseas && !TextUtils.isEmpty(defaultStr)) {
                defaultStr
            } else {
                getIssueCountry()
            }
        } else {
            "CN"
        }
    }


    /**
     * 隐藏系统 UI，带有兼容性处理。
     * @param view 需要设置系统 UI 的视图
     */
    fun hideSystemUi(view: View?) {
        // A null view does nothing, and any exception from setting the flags is swallowed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            } else {
                view?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * This is shared by every caller of isDoubleClick, so a read from one screen affects the next
     * check from another.
     */
    private var lastClickTime: Long = 0

    /**
     * 检查是否为快速重复点击（距上次调用不足 1 秒）。
     * @return 如果为快速重复点击，则返回 true；否则返回 false
     */
    val isDoubleClick: Boolean
        get() {
            // Every read records the current time even when it reports a repeat. Reads at 5000 ms
            // and 5600 ms give true, and a later read at 7000 ms gives false.
            val currentTimeMillis = System.currentTimeMillis()
            val result = currentTimeMillis - lastClickTime < 1000
            lastClickTime = currentTimeMillis
            return result
        }



    /**
     * 检查当前系统是否为暗模式。
     * @return 是否为暗模式
     */
    fun isDarkMode(): Boolean =
        (AppContext.INSTANCE.appContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0

    /**
     * 获取默认语言名称 <language[-Region]>
     */
    fun getLanguageTag(): String {
        // For example, zh_TW gives "zh-TW", zh with no region gives "zh-CN", en_US gives "en", and
        // an empty language gives "zh-CN".
        val language = locale.language
        val country = locale.country
        return if (language == "zh") {
            if (country == "TW") {
                "zh-TW"
            } else if (country == "HK") {
                "zh-HK"
            } else {
                "zh-CN"
            }
        } else if (language.isNotEmpty()) {
            // Non-Chinese languages drop their region.
            language
        } else {
            "zh-CN"
        }
    }

    /**
     * 获取当前系统的区域设置。
     * @return 当前系统的 Locale
     */
    val locale: Locale
        get() {
            val locale: Locale
            // Before Android N only a single default locale exists. From N onward, the first entry
            // of the user's locale list is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locale = Locale.getDefault()
            } else {
                val localeList = LocaleList.getDefault()
                locale = localeList[0]
            }
            return locale
        }

    /**
     * 获取屏幕的实际物理宽度。
     * @param context 上下文
     * @return 屏幕的实际宽度
     */
    fun getRealWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // getRealMetrics counts the full display, including areas covered by the status and
        // navigation bars. getRealHeight works the same way.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * 获取屏幕的实际物理高度。
     * @param context 上下文
     * @return 屏幕的实际高度
     */
    fun getRealHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * 判断给定的 URL 是否是 HTTP 或 HTTPS 类型。
     * @param url 要检查的 URL
     * @return 如果 URL 是 HTTP 或 HTTPS 类型，则返回 true；否则返回 false
     */
    fun isHttpUrl(url: String?): Boolean {
        // Null or empty input returns false before parsing.
        if (url == null || url.isEmpty()) {
            return false
        }
        val scheme =
            Uri.parse(url).scheme
        return scheme.equals("http", ignoreCase = true)
                || scheme.equals("https", ignoreCase = true)
    }

    /**
     * 获取状态栏的高度。
     * @param context 上下文
     * @return 状态栏的高度
     */
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // This looks up the framework's own dimension by name and returns 0 when the platform
        // lacks it.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 判断字符串是否为纯数字（非空白）。
     * @param str 输入字符串
     * @return 是否为纯数字
     */
    fun isNumeric(str: String?): Boolean {
        // Blank input, including null, is rejected first, because "[0-9]*" would otherwise match
        // an empty string.
        if (isBlank(str)) return false
        // Only ASCII digits match, so " 12", "-3" and "1.5" all return false.
        val pattern = Pattern.compile("[0-9]*") //正则表达式
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }

    /**
     * 检查当前模式是否为 RTL。
     * @param context 上下文
     * @return 是否为 RTL
     */
    fun isRtl(context: Context?): Boolean {
        // context 为空时使用应用上下文获取布局方向
        val applicationContext = context ?: AppContext.INSTANCE.appContext
        // 1 is the right-to-left layout direction in Android's Configuration.
        return 1 == applicationContext.resources.configuration.layoutDirection
    }

    /**
     * 安全地为 Intent 设置包名
     * @param intent 需要设置包名的 Intent
     * @param packageName 目标包名
     * @return 返回是否执行成功
     */
    fun setPackageSafely(intent: Intent, packageName: String): Boolean {
        // Any throwable from setPackage is logged and reported as false instead of being thrown.
        try {
            intent.setPackage(packageName)
            return true
        } catch (e: Throwable) {
            Logger2.INSTANCE.error(DeviceInfo2.TAG, "setPackage error: " + e.message)
        }
        return false
    }

    /**
     * 将版本码字符串解析为 Int，为空或解析失败时返回 0
     * @param versionCode 版本码字符串
     * @return 版本码数字
     */
    fun parseIntOrZero(versionCode: String): Int {
        // toInt does not trim, so " 12", "12a" and values beyond Int range such as "3000000000"
        // all return 0.
        if (TextUtils.isEmpty(versionCode)) return 0
        try {
            return versionCode.toInt()
        } catch (ignore: Throwable) {
        }
        return 0
    }

    /**
     * 将版本码字符串解析为 Long，为空或解析失败时返回 0
     * @param versionCode 版本码字符串
     * @return 版本码数字
     */
    fun parseLongOrZero(versionCode: String): Long {
        if (TextUtils.isEmpty(versionCode)) return 0
        try {
            // This accepts values up to Long range, so "3000000000" parses here although
            // parseIntOrZero returns 0 for it.
            return versionCode.toLong()
        } catch (ignore: Throwable) {
        }
        return 0
    }
}
