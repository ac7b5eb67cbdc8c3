package com.hihonor.gamecenter.fallback.core.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

//游戏公告点位
@Entity
data class UnionAnnouncementInfoEntity(
    @PrimaryKey(autoGenerate = true)
    val autoGrowthId: Int = 0,
    var id: String = "",            //活动id
    //风控信息
    var shieldLogic: Int = -1,      //是否屏蔽的点位：  根据游戏包名、国家地区屏蔽
    var lastCheckDay: String = "",  //开启接口请求(风控)，格式yyyy-MM-dd
    //业务信息
    var gamePackageName: String = "",//游戏包名列表，使用英文逗号分隔
    var countryCode: String = "",    //国家码列表，支持ISO国家码，以逗号分隔
    var endTime: Long? = 0,           //活动截止时间
)
