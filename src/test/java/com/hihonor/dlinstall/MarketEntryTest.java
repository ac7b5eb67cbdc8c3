/*
 * Checks how a download request for a game package is passed on to the app market.
 * createDownloadRequest builds the request, s_c_620hnr.a.a is called with the activity, the
 * request and id 7, and the main looper is idled so posted work runs before the checks. A listener
 * on DownloadDispatcher.listeners collects failures as id, package and code. setUp and tearDown
 * add and remove it while holding the dispatcher instance's monitor, so it never outlives its
 * test.
 */
package com.hihonor.dlinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.activity.AppContextHolder;
import app.download.GcOrMarketDownloader;
import app.download.listener.DownloadStatusListener;

import com.hihonor.dlinstall.callback.DownloadDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketEntryTest {
    private final List<String> failures = new ArrayList<>();
    /**
     * Only onDownloadFail is overridden; the other callbacks keep DownloadStatusListener's
     * behaviour.
     */
    private final DownloadCallback listener = new DownloadStatusListener() {
        @Override
        public void onDownloadFail(int id, String pkgName, int errorCode, String errorMsg) {
            failures.add(id + " " + pkgName + " " + errorCode);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        AppContextHolder.instance.setAppContext(RuntimeEnvironment.getApplication());
        synchronized (DownloadDispatcher.INSTANCE) {
            DownloadDispatcher.listeners.add(listener);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        synchronized (DownloadDispatcher.INSTANCE) {
            DownloadDispatcher.listeners.remove(listener);
        }
    }

    @Test
    public void withoutMarketTheRequestFailsThroughTheCallback() {
        DownloadRequest request = GcOrMarketDownloader.INSTANCE.createDownloadRequest("com.example.game");
        s_c_620hnr.a.a(activity, request, 7);
        // Idling the main looper runs anything that was posted, so any failure has arrived before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // With no market installed, the failure carries id 7, the package and code -1, and no
        // activity starts.
        assertEquals("[7 com.example.game -1]", failures.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installedMarketGetsThePackage() {
        ComponentName market = new ComponentName(s_c_620hnr.MARKET_PACKAGE, "com.hihonor.appmarket.Details");
        // Registering an activity in the market package with a VIEW filter on the market scheme
        // makes a market intent resolvable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(market);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(market, filter);

        s_c_620hnr.a.a(activity, GcOrMarketDownloader.INSTANCE.createDownloadRequest("com.example.game"), 7);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent opens the game's details URI in the market package, and no failure is
        // reported.
        assertEquals("market://details?id=com.example.game", started.getDataString());
        assertEquals(s_c_620hnr.MARKET_PACKAGE, started.getPackage());
        assertEquals("[]", failures.toString());
    }

    @Test
    public void emptyPackageGivesNoRequest() {
        // An empty package name yields null instead of a request.
        assertNull(GcOrMarketDownloader.INSTANCE.createDownloadRequest(""));
    }
}
