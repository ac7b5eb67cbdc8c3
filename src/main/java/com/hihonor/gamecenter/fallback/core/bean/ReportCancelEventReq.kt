/*
 * Request model extending BaseReqs with one eventCode field, sent as "eventCode" and empty unless
 * set.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportCancelEventReq(

    @SerializedName("eventCode")
    @Expose
    var eventCode: String = ""

) : BaseReqs()
