/*
 * Told a CallbackDialog's close mode (0, 1 or 2) on dismissal.
 */
package com.hihonor.gamecenter.fallback.core.dialog;

import org.jetbrains.annotations.NotNull;

public interface DialogDismissCallback {
    void onDismissed(int closeMode, @NotNull CallbackDialog callbackDialog);
}
