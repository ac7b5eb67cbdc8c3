package com.hihonor.gamecenter.fallback.core.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The announcements of one game, as the announcement config answers them. */
data class AnnouncementsConfig(
    @Expose @SerializedName("unionAnnouncements") var unionAnnouncements: ArrayList<UnionAnnouncements>? = null
)
