package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.jsonlib.jsonlib.jsonlib.IncludeField
import com.jsonlib.jsonlib.jsonlib.FieldName

/**
 * 自更新包信息请求参数
 */
data class SelfUpdateReq(
    @IncludeField
    @FieldName(value = "isPrePublishRequest")
    var isPrePublishRequest: Boolean = false,
    @IncludeField
    @FieldName(value = "marketId")
    var marketId: String = "",
    @IncludeField
    @FieldName(value = "packageName")
    var packageName: String = "",
    @IncludeField
    @FieldName(value = "versionCode")
    var versionCode: Int = 0

) : BaseReqs()
