/*
 * Drives the offline package manager end to end on the Robolectric application. Zip archives whose
 * entries are laid out as version/host/path are installed into the app's game_sdk_html directory.
 * WebView requests for that host are then answered from the newest installed version. After
 * scheduleCleanup the test polls rather than asserting at once, so the scheduled work has time to
 * finish. Installing version 6 and cleaning up again must remove version 5's directory.
 */
package offline.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageManagerTest {

    /**
     * Writes a zip into the cache directory from alternating name and content arguments: "a", "x",
     * "b", "y" gives two entries. An odd count fails with an index past the end of the array.
     */
    private static File zip(Context context, String name, String... entries) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    /**
     * Polls up to 200 times with 20 ms pauses, about 4 s, then asserts once more, so a timeout
     * fails the test instead of passing quietly.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    @Test
    public void installsServesAndCleansUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setAppContext(app);
        OfflinePackageManager manager = OfflinePackageManager.INSTANCE;
        File htmlDir = app.getDir("game_sdk_html", 0);

        File first = zip(app, "h5-5.zip", "5/h5.game.test/app/index.html", "<p>v5</p>",
                "5/h5.game.test/app/site.css", "p{}", "../escape.txt", "x");
        manager.installOfflinePackage(first.getPath());
        assertFalse(first.exists());
        // Resolved against game_sdk_html, the entry ../escape.txt would land in its parent, so
        // that is where its absence is checked.
        assertFalse(new File(htmlDir.getParentFile(), "escape.txt").exists());
        manager.scheduleCleanup();
        waitFor(() -> manager.getLatestVersion() == 5);

        WebView webView = new WebView(app);
        // The query string does not stop the lookup, and the MIME type follows the file's
        // extension.
        WebResourceResponse page = manager.shouldInterceptRequest(webView, Uri.parse("https://h5.game.test/app/index.html?x=1"));
        assertEquals("text/html", page.getMimeType());
        assertEquals("<p>v5</p>", new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("text/css", manager.shouldInterceptRequest(webView, Uri.parse("https://h5.game.test/app/site.css")).getMimeType());
        // A file the package lacks gives null, which leaves the WebView to load it from the
        // network.
        assertNull(manager.shouldInterceptRequest(webView, Uri.parse("https://h5.game.test/app/missing.js")));
        assertNull(manager.shouldInterceptRequest(webView, Uri.parse("https://h5.game.test/../5/h5.game.test/app/index.html")));

        // offline=0 turns interception off, and the next call without the parameter turns it back
        // on, which the rest of the test relies on.
        manager.parseOfflineParam("https://h5.game.test/app/index.html?offline=0");
        assertNull(manager.shouldInterceptRequest(webView, Uri.parse("https://h5.game.test/app/index.html")));
        manager.parseOfflineParam("https://h5.game.test/app/index.html");

        manager.installOfflinePackage(zip(app, "h5-6.zip", "6/h5.game.test/app/index.html", "<p>v6</p>").getPath());
        manager.scheduleCleanup();
        waitFor(() -> !new File(htmlDir, "5").exists());
        assertEquals(6, manager.getLatestVersion());
        assertEquals("<p>v6</p>", new String(manager.shouldInterceptRequest(webView,
                Uri.parse("https://h5.game.test/app/index.html")).getData().readAllBytes(), StandardCharsets.UTF_8));
    }
}
