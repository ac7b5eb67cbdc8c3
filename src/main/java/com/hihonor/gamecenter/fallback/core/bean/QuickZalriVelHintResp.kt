/*
 * Gson response model whose "data" object carries optional upgrade details and a list of activity
 * entries, extending BaseRespBean. Keys absent from the JSON leave the nullable fields null, so
 * callers must null-check data and each of its members.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuickZalriVelHintResp(

    @SerializedName("data")
    @Expose
    var data: Data? = null

) : BaseRespBean() {
    /**
     * Both members default to null, so a missing "activities" key leaves the list null rather than
     * empty.
     */
    data class Data(

        @SerializedName("upgradeInfo")
        @Expose
        var upgradeInfo: UpGradeInfo? = null,

        @SerializedName("activities")
        @Expose
        var activities: ArrayList<ActivityInfo>? = null
    )

    /**
     * No parameter has a default, so Kotlin generates no no-arg constructor; the grade fields are
     * Int and the growth values are Long.
     */
    data class UpGradeInfo(

        @SerializedName("upgraded")
        @Expose
        var upgraded: Int,

        @SerializedName("currentGrade")
        @Expose
        var currentGrade: Int,

        @SerializedName("growVal")
        @Expose
        var growVal: Long,

        @SerializedName("totalGrowVal")
        @Expose
        var totalGrowVal: Long
    )


    /**
     * Money, amount and coupon type fields arrive as strings; startTime and endTime have no
     * default, so there is no no-arg constructor.
     */
    data class ActivityInfo(

        @SerializedName("targetMoney")
        @Expose
        var targetMoney: String? = null,

        @SerializedName("couponName")
        @Expose
        var couponName: String? = null,

        @SerializedName("couponType")
        @Expose
        var couponType: String? = null,

        @SerializedName("startTime")
        @Expose
        var startTime: Long,

        @SerializedName("endTime")
        @Expose
        var endTime: Long,

        @SerializedName("couponAmount")
        @Expose
        var couponAmount: String? = null,

        @SerializedName("couponDesc")
        @Expose
        var couponDesc: String? = null,

        @SerializedName("faceAmountPattern")
        @Expose
        var faceAmountPattern: String? = null,

        @SerializedName("validCondition")
        @Expose
        var validCondition: String? = null,

        @SerializedName("taskCode")
        @Expose
        var taskCode: String? = null,

        @SerializedName("couponId")
        @Expose
        var couponId: String? = null

    )
}
