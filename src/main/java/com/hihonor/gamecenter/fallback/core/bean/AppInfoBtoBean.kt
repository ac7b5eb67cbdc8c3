package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Each property maps to the wire key named in its s_c_gc52 annotation, so renaming a property is
 * safe but changing a key string breaks parsing. Absent keys keep the defaults: zero numbers,
 * empty strings, false. Only iconUrl and appStoreUpdateDeepLink may be null, and the deep link is
 * the one mutable field.
 */
data class AppInfoBtoBean(
    @s_c_gc52(a = "apkId")
    @s_c_620hnr
    val apkId: Long = 0,
    @s_c_gc52(a = "apkName")
    @s_c_620hnr
    val apkName: String = "",
    @s_c_gc52(a = "apkUrl")
    @s_c_620hnr
    val apkUrl: String = "",
    @s_c_gc52(a = "md5")
    @s_c_620hnr
    val md5: String = "",
    @s_c_gc52(a = "iconUrl")
    @s_c_620hnr
    val iconUrl: String? = null,
    @s_c_gc52(a = "hot")
    @s_c_620hnr val hot: Long = 0,
    @s_c_gc52(a = "packageName")
    @s_c_620hnr val packageName: String = "",
    @s_c_gc52(a = "versionCode")
    @s_c_620hnr val versionCode: Long = 0,
    @s_c_gc52(a = "akpSign")
    @s_c_620hnr val akpSign: String = "",
    @s_c_gc52(a = "forceUpdate")
    @s_c_620hnr val forceUpdate: Boolean = false,
    @s_c_gc52(a = "updateDescription")
    @s_c_620hnr val updateDescription: String = "",
    @s_c_gc52(a = "versionName")
    @s_c_620hnr val versionName: String = "",
    @s_c_gc52(a = "apkSize")
    @s_c_620hnr val apkSize: Long = 0,
    @s_c_gc52(a = "appStoreUpdateDeepLink")
    @s_c_620hnr var appStoreUpdateDeepLink: String? = ""
)
