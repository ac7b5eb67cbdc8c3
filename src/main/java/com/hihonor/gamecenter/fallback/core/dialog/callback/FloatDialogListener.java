/*
 * Callbacks for an error with a code and message, visibility changes, and dismissal.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

import org.jetbrains.annotations.Nullable;

public interface FloatDialogListener {

    void onError(int errorCode, @Nullable String errorMsg);

    void onStateChanged(boolean visible);

    void onDismiss();
}
