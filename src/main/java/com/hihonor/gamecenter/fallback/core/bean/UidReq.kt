package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.jsonlib.jsonlib.jsonlib.IncludeField
import com.jsonlib.jsonlib.jsonlib.FieldName

/**
 * 用户uid
 */
data class UidReq(
    @IncludeField
    @FieldName(value = "uid")
    var uid: String = "",
    @IncludeField
    @FieldName(value = "country")
    var country: String = "",
    @IncludeField
    @FieldName(value = "packageName")
    var packageName: String = ""
) : BaseReqs()
