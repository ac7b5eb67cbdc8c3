/*
 * Reports a warning or an error, each as an integer code and a non-null message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import org.jetbrains.annotations.NotNull;

public interface WarningCallback {
    void onWarning(int code, @NotNull String message);

    void onError(int code, @NotNull String message);
}
