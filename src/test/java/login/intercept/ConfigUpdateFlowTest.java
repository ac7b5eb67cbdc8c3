/*
 * Follows the init chain's config step. The backend offers H5 offline package version 7 for player
 * p16b. Init answers JS with jsReply(1), and the package is then downloaded in the background into
 * game_sdk_html under version/host/h5. The test waits for index.html to appear and checks its
 * content.
 */
package login.intercept;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import backend.GameBackendStandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The init chain's config step: an H5 offline package newer than the stored one is downloaded into the store. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateFlowTest {
    @Test
    public void offeredPackageIsStored() throws Exception {
        System.setProperty("game.account", "p16b");
        // The offered version, which also names the store folder "7".
        System.setProperty("game.h5Version", "7");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // Init answers before the download has finished, so the file is awaited separately
            // below.
            InitFlow.expect(InitFlow.answered(InitFlow.HONOR_LY_SDK, null), InitFlow.jsReply(1));
            Context app = RuntimeEnvironment.getApplication();
            File page = new File(app.getDir("game_sdk_html", 0), "7/127.0.0.1/h5/index.html");
            // until waits for the asynchronous download to finish writing the file.
            InitFlow.until(page::isFile);
            assertEquals("<p>offline page, version 7</p>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.h5Version");
        }
    }
}
