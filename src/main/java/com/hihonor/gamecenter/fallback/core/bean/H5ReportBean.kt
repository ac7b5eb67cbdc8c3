package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.SerializedName

/** h5上报信息*/
data class H5ReportBean(
    @SerializedName("args") val args: String,
    @SerializedName("eventId") val eventId: String,
    @SerializedName("isMaintenance") val isMaintenance: Boolean,
    @SerializedName("isTimely") val isTimely: Boolean
)
