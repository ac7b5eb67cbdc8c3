/*
 * Request body for fetching one app's details, sent through Gson under the SerializedName wire
 * keys such as pName and ver, with every field marked Expose so it survives expose-only filtering.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * resType defaults to 1 while ids default to 0; packageVersion and apkSha256 are private, so
 * callers can set them only through the constructor.
 */
data class GetAppDetailReq(
    @field:Expose @field:SerializedName("resId") var resId: Int = 0,
    @field:Expose @field:SerializedName("pName") var packageName: String = "",
    @field:Expose @field:SerializedName("resType") var resType: Int = 1,
    @field:Expose @field:SerializedName("ver") private var packageVersion: Int = 0,
    @field:Expose @field:SerializedName("fileSha256") private val apkSha256: String? = null
) : BaseReqs()
