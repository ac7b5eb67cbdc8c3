/*
 * Delivers app information, which may be null, or an error code with a non-null message.
 */
package com.hihonor.gamecenter.fallback.core.update.callback;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppInfoCallback {
    void onAppInfo(@Nullable AppInfoBtoBean appInfo);

    void onError(int code, @NotNull String message);
}
