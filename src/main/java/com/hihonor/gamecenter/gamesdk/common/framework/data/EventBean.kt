/*
 * A Parcelable event with an id, an insertion-ordered string map that starts empty, and a flag
 * that defaults to true.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EventBean(
    val eventId: String,
    val eventMap: LinkedHashMap<String, String> = LinkedHashMap(),
    val alsoReportToMaintenance: Boolean = true
) : Parcelable
