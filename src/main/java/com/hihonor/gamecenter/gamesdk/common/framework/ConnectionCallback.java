/*
 * Notified by BaseConnection on a successful connection, or on failure after pending tasks fail.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;

import org.jetbrains.annotations.NotNull;

public interface ConnectionCallback {
    void onConnected();

    void onConnectionFailed(@NotNull ApiException apiException);
}
