/*
 * Carries one preference key with optional value and default pairs for Long, String, Int, Boolean
 * and Float, parcelable through generated Parcelize code. Every field except the key defaults to
 * null, so callers fill only the pair for the type they use.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Parcelable holder for a preference key with optional typed values and defaults.
 */
@Keep
@Parcelize
data class PreferenceBean(
    val key: String,
    val valueLong: Long? = null,
    val defaultLong: Long? = null,
    val valueString: String? = null,
    val defaultString: String? = null,
    val valueInt: Int? = null,
    val defaultInt: Int? = null,
    val valueBoolean: Boolean? = null,
    val defaultBoolean: Boolean? = null,
    val valueFloat: Float? = null,
    val defaultFloat: Float? = null
) : Parcelable {

    /**
     * Lists every field in declaration order, with the key in single quotes and unset fields
     * printed as null.
     */
    override fun toString(): String {
        return "PreferenceBean(key='$key', valueLong=$valueLong, defaultLong=$defaultLong" +
            ", valueString=$valueString, defaultString=$defaultString, valueInt=$valueInt" +
            ", defaultInt=$defaultInt, valueBoolean=$valueBoolean, defaultBoolean=$defaultBoolean" +
            ", valueFloat=$valueFloat, defaultFloat=$defaultFloat)"
    }
}
