package com.hihonor.gamecenter.fallback.core.bean

import com.serialization.json.annotation.JsonExposed
import com.serialization.json.annotation.JsonName

data class QuickZalriVelHintResp(

    @JsonName(name = "data")
    @JsonExposed
    var data: Data? = null

) : BaseRespBean() {
    /**
     * Both parts are nullable with null defaults, so a reply that omits either key still parses
     * and callers must null-check.
     */
    data class Data(

        @JsonName(name = "upgradeInfo")
        @JsonExposed
        var upgradeInfo: UpGradeInfo? = null,

        @JsonName(name = "activities")
        @JsonExposed
        var activities: ArrayList<ActivityInfo>? = null
    )

    /**
     * All four fields are non-null with no defaults, so the constructor needs every value and none
     * can be left as null.
     */
    data class UpGradeInfo(

        @JsonName(name = "upgraded")
        @JsonExposed
        var upgraded: Int,

        @JsonName(name = "currentGrade")
        @JsonExposed
        var currentGrade: Int,

        @JsonName(name = "growVal")
        @JsonExposed
        var growVal: Long,

        @JsonName(name = "totalGrowVal")
        @JsonExposed
        var totalGrowVal: Long
    )


    /**
     * startTime and endTime are non-null Longs without defaults, unlike the String fields, which
     * default to null when absent.
     */
    data class ActivityInfo(

        @JsonName(name = "targetMoney")
        @JsonExposed
        var targetMoney: String? = null,

        @JsonName(name = "couponName")
        @JsonExposed
        var couponName: String? = null,

        @JsonName(name = "couponType")
        @JsonExposed
        var couponType: String? = null,

        @JsonName(name = "startTime")
        @JsonExposed
        var startTime: Long,

        @JsonName(name = "endTime")
        @JsonExposed
        var endTime: Long,

        @JsonName(name = "couponAmount")
        @JsonExposed
        var couponAmount: String? = null,

        @JsonName(name = "couponDesc")
        @JsonExposed
        var couponDesc: String? = null,

        @JsonName(name = "faceAmountPattern")
        @JsonExposed
        var faceAmountPattern: String? = null,

        @JsonName(name = "validCondition")
        @JsonExposed
        var validCondition: String? = null,

        @JsonName(name = "taskCode")
        @JsonExposed
        var taskCode: String? = null,

        @JsonName(name = "couponId")
        @JsonExposed
        var couponId: String? = null

    )
}
