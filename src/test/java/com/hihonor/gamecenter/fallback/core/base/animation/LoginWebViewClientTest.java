/*
 * Checks which URLs LoginWebViewClient keeps inside the WebView and which it passes on to the
 * default handling.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import app.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginWebViewClientTest {
    @Test
    public void loadsWebLinksInPlaceAndLeavesOtherSchemesToTheBase() {
        AppContext.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        LoginWebViewClient client = new LoginWebViewClient(null);
        // An uppercase HTTPS scheme still counts as a web link: the client returns true and loads
        // it into the same view, as the shadow's last loaded URL shows.
        assertTrue(client.shouldOverrideUrlLoading(view, "HTTPS://127.0.0.1/page"));
        assertEquals("HTTPS://127.0.0.1/page", shadowOf(view).getLastLoadedUrl());
        // A custom scheme returns false, which leaves the URL to the default handling.
        assertFalse(client.shouldOverrideUrlLoading(view, "gamecenter://open"));
    }
}
