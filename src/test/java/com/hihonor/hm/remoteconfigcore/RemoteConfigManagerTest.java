/*
 * Runs RemoteConfigManager against a backend started at the game_sdk_gc_url resource URL, with
 * app-1 registered under SECRET. fetchConfig reports through either the success or the failure
 * listener on another thread, so each test waits on a latch that both listeners release. A
 * correctly signed fetch returns config version 1, with items echoing versionName and custom
 * attributes, and caches them. A wrongly signed one passes on the server's HTTP code, status code
 * and message, and leaves the cache empty.
 */
package com.hihonor.hm.remoteconfigcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import backend.GameBackendStandIn;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.javascript.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {
    /**
     * The same value is registered with the backend and given to the client. Requests are signed
     * with it, so the two must match for a fetch to succeed.
     */
    private static final String SECRET = "c3StzcEstJ1swbUjo1RxWJKpxhPhJjZnBYUoOHO=";
    private final Application app = RuntimeEnvironment.getApplication();
    private GameBackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url)).registerApp("app-1", SECRET);
    }

    @After
    public void tearDown() {
        // Stops the backend so that each test starts its own.
        backend.close();
    }

    @Test
    public void fetchesSignedConfigAndCachesIt() throws Exception {
        // Arguments are the context, the app id, the versionName reported to the server, the
        // signing secret and the package name.
        RemoteConfigManager manager = RemoteConfigManager.Factory.create(app, "app-1", "2.0.1", SECRET, app.getPackageName());
        // The custom attribute travels with the request and comes back as a config item, as the
        // "channel" assertion shows.
        manager.addCustomAttribute("channel", "cocos");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<List<ConfigItem>> items = new AtomicReference<>();
        AtomicReference<Integer> version = new AtomicReference<>();
        manager.setOnSuccessListener((configItems, configVersion) -> {
            items.set(configItems);
            version.set(configVersion);
            done.countDown();
        });
        // Failure also releases the latch, so a failed fetch ends the wait at once and the success
        // assertions then fail instead of timing out.
        manager.setOnFailureListener(info -> done.countDown());
        manager.fetchConfig();
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(Integer.valueOf(1), version.get());
        assertEquals("2.0.1", asMap(items.get()).get("versionName"));
        assertEquals("cocos", asMap(items.get()).get("channel"));
        // The cache holds the same key/value pairs that the listener received.
        assertEquals(asMap(items.get()), asMap(manager.getCachedConfigItems()));
    }

    @Test
    public void badSignatureGivesTheServersFailureAndKeepsNoCache() throws Exception {
        // The secret differs from the registered one, so the server rejects the signature.
        RemoteConfigManager manager = RemoteConfigManager.Factory.create(app, "app-1", "2.0.1", "d3Jvbmc=", app.getPackageName());
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<FailureInfo> failure = new AtomicReference<>();
        manager.setOnSuccessListener((configItems, configVersion) -> done.countDown());
        manager.setOnFailureListener(info -> {
            failure.set(info);
            done.countDown();
        });
        manager.fetchConfig();
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(401, failure.get().getHttpCode());
        assertEquals(401001, failure.get().getStatusCode());
        assertEquals("signature mismatch", failure.get().getMessage());
        // No throwable: this failure came from a server answer, not an exception on the client.
        assertNull(failure.get().getThrowable());
        assertTrue(manager.getCachedConfigItems().isEmpty());
    }

    /**
     * Items with the same key leave only the last value, which is fine here because the keys
     * checked are distinct.
     */
    private static Map<String, String> asMap(List<ConfigItem> items) {
        Map<String, String> map = new HashMap<>();
        for (ConfigItem item : items) {
            map.put(item.getKey(), item.getValue());
        }
        return map;
    }
}
