/*
 * Parcelable record of a player's role, level, server and chapter, so it can travel inside a
 * Bundle; every field except ext must be supplied, and ext defaults to an empty map.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.data

import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserGameInfoBean(
    val roleId: String,
    // 角色名称
    val roleName: String,
    // 角色等级
    val roleLevel: Int,
    val realmId: String,
    // 服务器名称
    val realmName: String,
    // 当前章节ID
    val chapter: String,
    // 选填，游戏方各自个性化参数扩展
    val ext: Map<String, String> = emptyMap(),
) : Parcelable
