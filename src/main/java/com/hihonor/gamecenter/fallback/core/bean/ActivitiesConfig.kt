package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The operator activities of one game, as the activities config answers them. */
data class ActivitiesConfig(
    @Expose @SerializedName("unionActivities") var unionActivities: ArrayList<UnionActivities>? = null
)
