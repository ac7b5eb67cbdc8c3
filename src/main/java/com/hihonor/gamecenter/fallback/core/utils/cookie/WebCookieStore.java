/*
 * A thin wrapper over Android's CookieManager singleton. It writes one cookie per call and checks
 * whether the manager can be obtained. Any exception from the platform is logged and swallowed, so
 * callers never see one.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WebCookieStore {
    @NotNull
    public static final WebCookieStore instance = new WebCookieStore();

    private WebCookieStore() {
    }

    public final void setCookie(@NotNull String url, @NotNull String value) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(value, "value");
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                Intrinsics.checkNotNull(cookieManager);
                // Cookie acceptance is turned on before every write. flush then persists each
                // cookie at once, which costs one flush per call.
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, value);
                cookieManager.flush();
            }
        } catch (Throwable error) {
            SDKLog.INSTANCE.e("CookieUtils", "error=" + error.getMessage());
        }
    }

    public final boolean isCookieManagerAvailable() {
        try {
            // Only obtaining the instance is tested, and any throw from getInstance is reported as
            // false.
            CookieManager.getInstance();
            return true;
        } catch (Throwable error) {
            SDKLog.INSTANCE.e("CookieUtils", "check cookie manager instance error=" + error.getMessage());
            return false;
        }
    }
}
