package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Answer to ApkInfoReq: where to download the apk, its signature and version. */
data class ApkDownloadInfoBean(
    @Expose @SerializedName("data") var data: NewApkInfoBean? = null
) : BaseRespBean()
