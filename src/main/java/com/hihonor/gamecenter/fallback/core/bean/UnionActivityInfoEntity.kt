package com.hihonor.gamecenter.fallback.core.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for one activity slot; autoGrowthId is the key, so rows sharing the same id are not
 * merged. Counters totalTimes and dailyTimes start at 0; shieldLogic -1 differs from any value set
 * after a check.
 */
@Entity
data class UnionActivityInfoEntity(
    @PrimaryKey(autoGenerate = true)
    var autoGrowthId: Int = 0,  //主键自增id
    //风控信息
    var id: String = "",                //点位id
    var shieldLogic: Int = -1,          //是否需要屏蔽的点位
    var lastCheckDay: String = "",      //接口请求(风控)，格式yyyy-MM-dd
    //业务信息
    var gamePackageName: String = "",   //gamePackageName：限制主游用户；- pkg，手游包名；以逗号分隔
    var openId: String = "",            //openId：限制手游用户
    var countryCode: String = "",       //country：限制国家地区;- country ISO 国家码，以逗号分隔
    var totalLimit: Int = 0,            //总计活动展示的次数,总计活动展示后不展示;- totalLimit 0为不限制
    var dailyLimit: Int = 0,            //每日展示次数上限
    var endTime: Long = 0,              //活动截止时间,在活动截止时间后，不展示该用户

    //UI状态信息
    var lastShowDay: String = "",       //当前点位上次展示的日期,用于每日最大展示次数清理标记
    var totalTimes: Int = 0,            //总计累计展示次数，展示后需要记录
    var dailyTimes: Int = 0             //当天至此累计展示次数，再拉起时需要进行更新
)
