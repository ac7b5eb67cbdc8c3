/*
 * Receives install outcomes from InstallHonorIdActivity; one install may trigger two calls.
 */
package com.hihonor.gamecenter.fallback.core.update;

public interface InstallCallback {
    void onInstalled();

    void onNotInstalled();

    void onFailed();
}
