/*
 * A Parcelable record holding one flag, timeout, which is false unless set.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisconnectBean(
    val timeout: Boolean = false
) : Parcelable
