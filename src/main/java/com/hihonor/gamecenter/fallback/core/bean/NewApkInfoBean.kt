/*
 * Download URL, signature, version and force-update flag of a new APK, all required.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class NewApkInfoBean(
    var downloadUrl: String,
    var sign: String,
    var versionName: String,
    var versionCode: Long,
    var forceUpdate: Boolean
)
