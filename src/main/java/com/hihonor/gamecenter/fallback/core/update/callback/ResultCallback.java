/*
 * Reports a boolean result, a completion signal, or an error code with a message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onResult(boolean result);

    void onComplete();

    void onError(int code, @NotNull String message);
}
