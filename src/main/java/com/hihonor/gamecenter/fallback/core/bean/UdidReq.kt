package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.jsonlib.jsonlib.jsonlib.IncludeField
import com.jsonlib.jsonlib.jsonlib.FieldName

/**
 * UDID请求参数
 */
data class UdidReq(
    @IncludeField
    @FieldName(value = "uuid")
    var uuid: String = "",
    @IncludeField
    @FieldName(value = "udid")
    var udid: String = "",
    @IncludeField
    @FieldName(value = "country")
    var country: String = "",
    @IncludeField
    @FieldName(value = "packageName")
    var packageName: String = ""
) : BaseReqs()
