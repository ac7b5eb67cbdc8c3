/*
 * Holds an AnnouncementsConfig payload; also used as ConfigLoginResp's announcement section.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class GetAnnouncementConfigResp(
    var data: AnnouncementsConfig? = null
) : BaseRespBean() {
}
