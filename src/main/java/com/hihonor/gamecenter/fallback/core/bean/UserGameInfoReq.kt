package com.hihonor.gamecenter.fallback.core.bean

import com.hihonor.gamecenter.fallback.core.bean.beanBase.BaseReqs
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean
import com.json.json.json.FieldKey
import com.json.json.json.FieldMark

data class UserGameInfoReq(
    @FieldMark
    @FieldKey("roleId")
    val roleId: String,
    @FieldMark
    @FieldKey("roleName")
    val roleName: String,
    @FieldMark
    @FieldKey("roleLevel")
    val roleLevel: Int,
    @FieldMark
    @FieldKey("realmId")
    val realmId: String,
    @FieldMark
    @FieldKey("realmName")
    val realmName: String,
    @FieldMark
    @FieldKey("chapter")
    val chapter: String,
    @FieldMark
    @FieldKey("ext")
    val ext: Map<String, String> = emptyMap(),
):BaseReqs() {
    companion object {
        /**
         * Being an extension inside the companion, it is reachable only with a receiver in scope,
         * so callers import it from the companion.
         */
        fun UserGameInfoBean.generateUserGameInfoReq(): UserGameInfoReq {
            // Arguments are positional, so they must stay in the constructor's field order; ext is
            // passed through as given.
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
