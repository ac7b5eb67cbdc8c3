/*
 * Enqueues real HTTP downloads served by a LoopbackServer and checks the callbacks DownloadManager
 * delivers. Recorder appends each callback as a string to events. awaitEnd idles the Robolectric
 * main looper between short sleeps until a terminal event (success, error or cancel) arrives.
 * Before each test, init registers free space and initialises DownloadInitializer. The cases are a
 * known-length file, a chunked body of unknown length, a 404, and an H5 zip that
 * OfflinePackageManager unpacks from inside onSuccess.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.context.AppContext;

import com.liulishuo.okdownload.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import offline.cache.OfflinePackageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** Records what DownloadManager tells it. */
    static class Recorder extends DownloadCallback {
        /**
         * Callback names in arrival order; progress entries carry their value, e.g. "progress 0".
         */
        final List<String> events = new ArrayList<>();
        /**
         * File path from onSuccess; null until then.
         */
        String path;

        @Override
        public void onStart(DownloadTask task) {
            events.add("start");
        }

        @Override
        public void onProgress(DownloadTask task, int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onSuccess(String path) {
            this.path = path;
            events.add("success");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError() {
            events.add("error");
        }

        /**
         * True once any terminal callback is recorded; awaitEnd stops on it.
         */
        boolean ended() {
            return events.contains("success") || events.contains("error") || events.contains("cancel");
        }
    }

    /** Runs the main looper until the callback has ended, for at most 10 s. */
    static void awaitEnd(Recorder recorder) throws InterruptedException {
        // If no terminal event comes within 10 s the loop simply returns, and the test's
        // assertions then fail on whatever events hold.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!recorder.ended() && System.currentTimeMillis() < deadline) {
            // Runs work queued on the main looper so callbacks reach the recorder; the sleep
            // leaves the download threads time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Only url and package name are set; the H5 case passes an empty package name.
     */
    static DownloadRequest request(String url, String pkg) {
        DownloadRequest request = new DownloadRequest();
        request.setUrl(url);
        request.setPackageName(pkg);
        return request;
    }

    @Before
    public void init() {
        // The device has room for the files (Robolectric's StatFs reports none).
        ShadowStatFs.registerStats("/", 1 << 16, 1 << 16, 1 << 16);
        // Runs for every test, after the free-space stats exist and before
        // DownloadManager.getInstance() is used.
        DownloadInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadReportsStartProgressAndSuccess() throws Exception {
        byte[] body = new byte[64 * 1024];
        // Byte i holds i mod 256 through the cast, so a shifted or truncated copy fails the final
        // array comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Known length: the server sends Content-Length 65536.
        try (LoopbackServer server = new LoopbackServer("/game.apk", body)) {
            Recorder recorder = new Recorder();
            DownloadManager.getInstance().enqueue(recorder, request(server.url("/game.apk"), "com.example.game"));
            awaitEnd(recorder);

            assertEquals("start", recorder.events.get(0));
            // The event right after start must already be a progress report.
            assertTrue(recorder.events.toString(), recorder.events.get(1).startsWith("progress "));
            assertEquals("success", recorder.events.get(recorder.events.size() - 1));
            // The file at the reported path holds exactly the served bytes.
            assertArrayEquals(body, Files.readAllBytes(new File(recorder.path).toPath()));
        }
    }

    @Test
    public void downloadOfUnknownLengthReportsProgressAndSuccess() throws Exception {
        byte[] body = new byte[64 * 1024];
        // chunked is true, so no Content-Length is sent and the total is unknown to the
        // downloader.
        try (LoopbackServer server = new LoopbackServer("/game.apk", body, true)) {
            Recorder recorder = new Recorder();
            DownloadManager.getInstance().enqueue(recorder, request(server.url("/game.apk"), "com.example.chunked"));
            awaitEnd(recorder);

            // With no total known, at least one progress report carries 0.
            assertTrue(recorder.events.toString(), recorder.events.contains("progress 0"));
            assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        }
    }

    @Test
    public void brokenUrlEndsInError() throws Exception {
        try (LoopbackServer server = new LoopbackServer("/game.apk", new byte[16])) {
            Recorder recorder = new Recorder();
            // Only /game.apk is served, so /gone.apk gets a 404.
            DownloadManager.getInstance().enqueue(recorder, request(server.url("/gone.apk"), "com.example.gone"));
            awaitEnd(recorder);

            // The 404 ends the download with onError as its last event.
            assertEquals("error", recorder.events.get(recorder.events.size() - 1));
        }
    }

    @Test
    public void h5OfflinePackageDownloadsAndInstalls() throws Exception {
        // A zip with one entry, 3/example.org/index.html, holding a short page.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("3/example.org/index.html"));
            out.write("<p>offline</p>".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        // AppContext gets the application before the install in onSuccess runs.
        AppContext.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        try (LoopbackServer server = new LoopbackServer("/h5.zip", zip.toByteArray())) {
            // What UpdateClient.downloadH5OfflineFiles enqueues for "sdk_h5_activity_config".
            Recorder recorder = new Recorder() {
                // Installs first and records success after, so the unpacked page is already in
                // place when awaitEnd returns.
                @Override
                public void onSuccess(String path) {
                    OfflinePackageManager.INSTANCE.installOfflinePackage(path);
                    super.onSuccess(path);
                }
            };
            // Empty package name, as for the H5 enqueue.
            DownloadManager.getInstance().enqueue(recorder, request(server.url("/h5.zip"), ""));
            awaitEnd(recorder);

            assertEquals("success", recorder.events.get(recorder.events.size() - 1));
            // The entry keeps its relative path under the app's game_sdk_html directory.
            File page = new File(RuntimeEnvironment.getApplication().getDir("game_sdk_html", 0), "3/example.org/index.html");
            assertEquals("<p>offline</p>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
            // After install the downloaded zip no longer exists at the reported path.
            assertFalse(new File(recorder.path).exists());
        }
    }
}
