/*
 * Receives the outcome of an APK download step: a success flag with optional download info, a
 * completion signal, or an error code with a message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import com.hihonor.gamecenter.fallback.core.bean.ApkDownloadInfoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ApkDownloadCallback {
    void onResult(boolean result, @Nullable ApkDownloadInfoBean downloadInfo);

    void onComplete();

    void onError(int code, @NotNull String message);
}
