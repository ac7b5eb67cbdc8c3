package com.hihonor.gamecenter.fallback.core.bean

import com.s49gmc.s49gmc.s49gmc.s_c_620hnr
import com.s49gmc.s49gmc.s49gmc.s_c_gc52

/**
 * Fields carrying both annotations are mapped by the name given in the second one; isCheck carries
 * neither, so it stays local state starting at false. Most mapped fields are nullable with
 * defaults, so a missing key leaves zero, false or null, while shieldLogic and jumpType are
 * non-null ints.
 */
data class UnionAnnouncements(
    @s_c_620hnr @s_c_gc52(a = "shieldLogic") var shieldLogic: Int = 0

    ,@s_c_620hnr @s_c_gc52(a = "authCheck") var authCheck: Boolean? = false

    ,@s_c_620hnr @s_c_gc52(a = "beginTime") var beginTime: Long? = 0 //有效时间开始

    ,@s_c_620hnr @s_c_gc52(a = "contentName") var contentName: String? = null //内容名称

    ,@s_c_620hnr @s_c_gc52(a = "contentType") var contentType: Int? = 0 //内容类型

    ,@s_c_620hnr @s_c_gc52(a = "displayRedPoint") var displayRedPoint: Boolean? = false //是否展示红点

    ,@s_c_620hnr @s_c_gc52(a = "endTime") var endTime: Long? = 0 //有效时间结束

    ,@s_c_620hnr @s_c_gc52(a = "id") var id: Long? = 0

    ,@s_c_620hnr @s_c_gc52(a = "imageURL") var imageURL: String? = null //图片url

    ,@s_c_620hnr @s_c_gc52(a = "linkURL") var linkURL: String? = null //跳转链接

    ,@s_c_620hnr @s_c_gc52(a = "managerSmallImageUrl") var managerSmallImageUrl: String? = null

    ,@s_c_620hnr @s_c_gc52(a = "subTitle") var subTitle: String? = null //副标题

    ,@s_c_620hnr @s_c_gc52(a = "horizonImageURL") var horizonImageURL: String? = null

    ,@s_c_620hnr @s_c_gc52(a = "jumpType") var jumpType: Int = 0 //跳转类型

    , var isCheck: Boolean = false
)
