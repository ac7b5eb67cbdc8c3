package com.hihonor.gamecenter.fallback.core.utils.cookie;

import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebCookieStoreTest {
    @Test
    public void setsTheSessionCookiesTheWebDialogsRead() {
        WebCookieStore store = WebCookieStore.instance;
        assertTrue(store.isCookieManagerAvailable());
        store.setCookie("portal.example", "token_type=union;Domain=portal.example;Path = /;");
        store.setCookie("portal.example", "locale_MS=en-US;Domain=portal.example;Path = /;");
        String cookies = CookieManager.getInstance().getCookie("portal.example");
        assertTrue(cookies, cookies.contains("token_type=union"));
        assertTrue(cookies, cookies.contains("locale_MS=en-US"));
    }
}
