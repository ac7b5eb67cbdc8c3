/*
 * Holds an ActivitiesConfig payload; also used as ConfigLoginResp's activity section.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class GetActivitiesConfigResp(
    var data: ActivitiesConfig? = null
) : BaseRespBean() {
}
