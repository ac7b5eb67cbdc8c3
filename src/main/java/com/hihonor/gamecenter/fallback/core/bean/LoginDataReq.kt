/*
 * Login request fields, each serialized by Gson under the JSON key of the same name, on top of
 * what BaseReqs carries.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to an empty string or 0, so Kotlin also generates a no-argument
 * constructor.
 */
data class LoginDataReq(
    @Expose
    @SerializedName("amsPackageName")
    var amsPackageName: String = "",
    @Expose
    @SerializedName("appId")
    var appId: String = "",
    @Expose
    @SerializedName("oauthCode")
    var oauthCode: String = "",
    @Expose
    @SerializedName("realNameAuthMode")
    var realNameAuthMode: Int = 0,
    @Expose
    @SerializedName("scene")
    var scene: Int = 0,
    @Expose
    @SerializedName("trackingStr")
    var trackingStr: String = ""
) : BaseReqs()
