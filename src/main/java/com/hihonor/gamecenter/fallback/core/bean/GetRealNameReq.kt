/*
 * Request model carrying an identity number and a real name, serialized by Gson under their
 * annotated keys.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetRealNameReq(
    @Expose @SerializedName("idNumber") var idNumber: String = "",
    @Expose @SerializedName("realName") var realName: String = ""
) : BaseReqs()
