/*
 * Callback for an auth outcome: access token, open id and union id on success, or an error code
 * and message.
 */
package com.hihonor.gamecenter.fallback.core.interfaces;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onAuthResult(@NotNull String accessToken, @NotNull String openId,@NotNull String unionId);
    void onError(int errorCode, @NotNull String errorMessage);
}
