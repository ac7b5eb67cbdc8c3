/*
 * Callback of the core-version query: the parsed bean on success, and no detail on failure.
 */
package com.hihonor.gamecenter.gcjointsdk;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;

/**
 * Answer of the core-version query sent to the game service.
 */
public interface GetCoreVersionCallback {
    void onSuccess(GetCoreVersionBean result);

    void onFailure();
}
