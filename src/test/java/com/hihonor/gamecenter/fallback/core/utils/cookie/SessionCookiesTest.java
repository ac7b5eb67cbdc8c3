/*
 * Checks that SessionCookies.syncSessionCookies writes a session map into the WebView
 * CookieManager for portal.example, and that clearSessionCookies removes those cookies again. The
 * sync is awaited by polling the cookie string.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionCookiesTest {
    private static String cookies() {
        String c = CookieManager.getInstance().getCookie("portal.example");
        // getCookie returns null when there are no cookies. Mapping that to "" keeps the contains
        // checks from throwing.
        return c == null ? "" : c;
    }

    @Test
    public void syncsTheSessionCookiesAndClearsThem() throws Exception {
        HashMap<String, String> session = new HashMap<>();
        session.put("hshop_appid", "104");
        session.put("token_type", "GAME_UNION");
        session.put("hshop_accessToken", "tok");
        session.put("union_token", "tok");
        SessionCookies.INSTANCE.syncSessionCookies(session);
        // Polls up to 100 times, 20 ms apart (about 2 s), until a versionCode cookie appears. The
        // map has no versionCode key, so its appearance marks that the sync has written its own
        // fields too.
        for (int i = 0; i < 100 && !cookies().contains("versionCode="); i++) {
            Thread.sleep(20);
        }
        String set = cookies();
        assertTrue(set, set.contains("hshop_appid=104"));
        assertTrue(set, set.contains("union_token=tok"));
        assertTrue(set, set.contains("token_type=GAME_UNION"));
        // country_code is neither in the map nor added by the sync, so only the given and derived
        // keys are set.
        assertFalse(set, set.contains("country_code="));

        SessionCookies.INSTANCE.clearSessionCookies();
        // This is read straight after clearing, with no polling, so the clear must take effect
        // before clearSessionCookies returns.
        String cleared = cookies();
        assertFalse(cleared, cleared.contains("hshop_appid=104"));
        assertFalse(cleared, cleared.contains("union_token=tok"));
    }
}
