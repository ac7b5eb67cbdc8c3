package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.liulishuo.okdownload.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** Records what DownloadManager tells it. */
    static final class Recorder extends DownloadCallback {
        final List<String> events = new ArrayList<>();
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

        boolean ended() {
            return events.contains("success") || events.contains("error") || events.contains("cancel");
        }
    }

    /** Runs the main looper until the callback has ended, for at most 10 s. */
    static void awaitEnd(Recorder recorder) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!recorder.ended() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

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
        DownloadInitializer.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void downloadReportsStartProgressAndSuccess() throws Exception {
        byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        try (LoopbackServer server = new LoopbackServer("/game.apk", body)) {
            Recorder recorder = new Recorder();
            DownloadManager.getInstance().enqueue(recorder, request(server.url("/game.apk"), "com.example.game"));
            awaitEnd(recorder);

            assertEquals("start", recorder.events.get(0));
            assertTrue(recorder.events.toString(), recorder.events.contains("progress 100"));
            assertEquals("success", recorder.events.get(recorder.events.size() - 1));
            assertArrayEquals(body, Files.readAllBytes(new File(recorder.path).toPath()));
        }
    }

    @Test
    public void brokenUrlEndsInError() throws Exception {
        try (LoopbackServer server = new LoopbackServer("/game.apk", new byte[16])) {
            Recorder recorder = new Recorder();
            DownloadManager.getInstance().enqueue(recorder, request(server.url("/gone.apk"), "com.example.gone"));
            awaitEnd(recorder);

            assertEquals("error", recorder.events.get(recorder.events.size() - 1));
        }
    }
}
