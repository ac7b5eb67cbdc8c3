/*
 * Response wrapper whose data holds one AppInfoBtoBean, null when absent.
 */
package com.hihonor.gamecenter.fallback.core.bean

data class GetAppsUpdateResp(
    var data: AppInfoBtoBean? = null
) : BaseRespBean()
