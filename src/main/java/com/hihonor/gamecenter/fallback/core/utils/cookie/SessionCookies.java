/*
 * Writes a session's key/value map into the web cookie store as cookies for portal.example, and
 * clears them again by writing empty values. syncSessionCookies checks that a CookieManager can be
 * obtained, then performs the writes on AsyncExecutor, so they may happen after the call returns.
 * clearSessionCookies writes synchronously on the caller's thread. getCachedValue is independent
 * of the cookies: it returns the first non-empty device identifier in a fixed order.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.DeviceIdentifiers;
import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class SessionCookies {
    @NotNull
    public static final SessionCookies instance = new SessionCookies();
    @NotNull
    public static final SessionCookies INSTANCE = instance;

    private SessionCookies() {
    }

    /**
     * Runs as the task that syncSessionCookies schedules. hshop_appid, hshop_accessToken,
     * country_code, root, emulator, proxy and deviceInfo are written only when present.
     * token_type, locale_MS, oaid, aid and versionCode are always written, so a missing key yields
     * the literal text null, for example "oaid=null;Domain=portal.example;Path = /;".
     */
    private static final void setSessionCookies(HashMap<String, String> hashMap) {
        Intrinsics.checkNotNullParameter(hashMap, "$sessionCookie");
        WebCookieStore webCookieStore = WebCookieStore.instance;
        if (hashMap.get("hshop_appid") != null) {
            webCookieStore.setCookie("portal.example", "hshop_appid=" + hashMap.get("hshop_appid") + ";Domain=portal.example;Path = /;");
        }
        hashMap.get("locale_MS");
        webCookieStore.setCookie("portal.example", "token_type=" + hashMap.get("token_type") + ";Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "locale_MS=" + hashMap.get("locale_MS") + ";Domain=portal.example;Path = /;");
        // union_token is tied to the access token. It is written only when hshop_accessToken is
        // present, and then it is written even if union_token itself is absent.
        if (hashMap.get("hshop_accessToken") != null) {
            webCookieStore.setCookie("portal.example", "hshop_accessToken=" + hashMap.get("hshop_accessToken") + ";Domain=portal.example;Path = /;");
            webCookieStore.setCookie("portal.example", "union_token=" + hashMap.get("union_token") + ";Domain=portal.example;Path = /;");
        }
        if (hashMap.get("country_code") != null) {
            webCookieStore.setCookie("portal.example", "country_code=" + hashMap.get("country_code") + ";Domain=portal.example;Path = /;");
        }
        if (hashMap.get("root") != null) {
            webCookieStore.setCookie("portal.example", "root=" + hashMap.get("root") + ";Domain=portal.example;Path = /;");
        }
        if (hashMap.get("emulator") != null) {
            webCookieStore.setCookie("portal.example", "emulator=" + hashMap.get("emulator") + ";Domain=portal.example;Path = /;");
        }
        if (hashMap.get("proxy") != null) {
            webCookieStore.setCookie("portal.example", "proxy=" + hashMap.get("proxy") + ";Domain=portal.example;Path = /;");
        }
        if (hashMap.get("deviceInfo") != null) {
            webCookieStore.setCookie("portal.example", "deviceInfo=" + hashMap.get("deviceInfo") + ";Domain=portal.example;Path = /;");
        }
        webCookieStore.setCookie("portal.example", "oaid=" + hashMap.get("oaid") + ";Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "aid=" + hashMap.get("aid") + ";Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "versionCode=" + hashMap.get("versionCode") + ";Domain=portal.example;Path = /;");
    }

    @NotNull
    public final String getCachedValue() {
        // Prefers the cached id, then the fallback id, then one derived from the app context
        DeviceIdentifiers deviceIdentifiers = DeviceIdentifiers.INSTANCE;
        String it = deviceIdentifiers.getUdid();
        // A null and an empty string both count as missing, so an empty udid falls back to the
        // oaid.
        if (it == null || it.length() == 0) {
            it = deviceIdentifiers.getOaid();
        }
        // For example, with udid "" and oaid null, the result comes from getUuid. With udid "" and
        // oaid "x", the result is "x".
        return (it == null || it.length() == 0) ? deviceIdentifiers.getUuid(AppContext.INSTANCE.getAppContext()) : it;
    }

    public final void syncSessionCookies(@NotNull HashMap<String, String> sessionCookie) {
        Intrinsics.checkNotNullParameter(sessionCookie, "sessionCookie");
        // If the cookie manager cannot be created, nothing is scheduled and the map is ignored.
        if (!WebCookieStore.instance.isCookieManagerAvailable()) {
            return;
        }
        // The lambda captures the map by reference, so changes the caller makes before the task
        // runs are written too.
        AsyncExecutor.INSTANCE.execute(() -> setSessionCookies(sessionCookie));
    }

    /**
     * Clears the same thirteen names that setSessionCookies can write. Each one is overwritten
     * with an empty value and no expiry attribute, on the caller's thread, and every write flushes
     * the store.
     */
    public final void clearSessionCookies() {
        WebCookieStore webCookieStore = WebCookieStore.instance;
        if (!webCookieStore.isCookieManagerAvailable()) {
            return;
        }
        webCookieStore.setCookie("portal.example", "hshop_appid=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "hshop_accessToken=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "country_code=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "root=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "emulator=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "proxy=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "deviceInfo=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "versionCode=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "union_token=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "token_type=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "locale_MS=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "oaid=;Domain=portal.example;Path = /;");
        webCookieStore.setCookie("portal.example", "aid=;Domain=portal.example;Path = /;");
    }
}
