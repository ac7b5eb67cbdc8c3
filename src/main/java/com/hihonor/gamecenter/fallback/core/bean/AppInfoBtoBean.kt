/*
 * Holds one app's package metadata as Gson reads it from JSON: identity, download URL and md5,
 * version code and name, size, hot count, update flag and text, and an optional app-store deep
 * link.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys missing from the
 * JSON keep these defaults; appStoreUpdateDeepLink is the only var and can be changed after
 * parsing.
 */
data class AppInfoBtoBean(
    @SerializedName("apkId")
    @Expose
    val apkId: Long = 0,
    @SerializedName("apkName")
    @Expose
    val apkName: String = "",
    @SerializedName("apkUrl")
    @Expose
    val apkUrl: String = "",
    @SerializedName("md5")
    @Expose
    val md5: String = "",
    @SerializedName("iconUrl")
    @Expose
    val iconUrl: String? = null,
    @SerializedName("hot")
    @Expose val hot: Long = 0,
    @SerializedName("packageName")
    @Expose val packageName: String = "",
    @SerializedName("versionCode")
    @Expose val versionCode: Long = 0,
    @SerializedName("akpSign")
    @Expose val akpSign: String = "",
    @SerializedName("forceUpdate")
    @Expose val forceUpdate: Boolean = false,
    @SerializedName("updateDescription")
    @Expose val updateDescription: String = "",
    @SerializedName("versionName")
    @Expose val versionName: String = "",
    @SerializedName("apkSize")
    @Expose val apkSize: Long = 0,
    @SerializedName("appStoreUpdateDeepLink")
    @Expose var appStoreUpdateDeepLink: String? = ""
)
