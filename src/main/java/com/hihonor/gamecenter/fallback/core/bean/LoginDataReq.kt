package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Every field has a default, so an empty request can be built and filled in later; the two Int
 * fields default to 0 and the Strings to empty.
 */
data class LoginDataReq(
    @s_c_620hnr
    @s_c_gc52(a = "amsPackageName")
    var amsPackageName: String = "",
    @s_c_620hnr
    @s_c_gc52(a = "appId")
    var appId: String = "",
    @s_c_620hnr
    @s_c_gc52(a = "oauthCode")
    var oauthCode: String = "",
    @s_c_620hnr
    @s_c_gc52(a = "realNameAuthMode")
    var realNameAuthMode: Int = 0,
    @s_c_620hnr
    @s_c_gc52(a = "scene")
    var scene: Int = 0,
    @s_c_620hnr
    @s_c_gc52(a = "trackingStr")
    var trackingStr: String = ""
) : BaseReqs()
