/*
 * Holds a player's role, realm and chapter details as a request object extending BaseReqs, with
 * every field exposed to Gson under a JSON key equal to its name, and converts a UserGameInfoBean
 * into it.
 */
package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

/**
 * Only ext has a default, an empty map, so the other six values are required.
 */
data class UserGameInfoReq(
    @Expose
    @SerializedName("roleId")
    val roleId: String,
    @Expose
    @SerializedName("roleName")
    val roleName: String,
    @Expose
    @SerializedName("roleLevel")
    val roleLevel: Int,
    @Expose
    @SerializedName("realmId")
    val realmId: String,
    @Expose
    @SerializedName("realmName")
    val realmName: String,
    @Expose
    @SerializedName("chapter")
    val chapter: String,
    @Expose
    @SerializedName("ext")
    val ext: Map<String, String> = emptyMap(),
):BaseReqs() {
    companion object {
        /**
         * Passes the bean's fields by position, so their order must match the constructor's;
         * swapping two String fields such as roleId and realmId would still compile but mix them
         * up.
         */
        fun UserGameInfoBean.generateUserGameInfoReq(): UserGameInfoReq {
            return UserGameInfoReq(
                roleId,
                roleName,
                roleLevel,
                realmId,
                realmName,
                chapter,
                ext
            )
        }

    }
}
