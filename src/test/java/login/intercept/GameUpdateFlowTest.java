/*
 * Starts the game with a signed-in player while a newer game version is on offer, accepts the
 * offer, and checks the download and install hand-off. The account and version properties are set
 * before InitFlow.start and cleared in finally, because system properties are JVM-wide and would
 * otherwise reach later test classes. Each round's printed lines come from InitFlow.play and are
 * searched for the installer page start and the honorLySDK reply.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The init chain's update step of the game itself, from the game's start with a signed-in player. */
@RunWith(RobolectricTestRunner.class)
public class GameUpdateFlowTest {
    @Test
    public void offeredGameUpdateIsDownloadedAndInstalled() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.newVersion", "999999");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // init stops at the update step and offers the new version
            assertEquals(List.of(), InitFlow.play(InitFlow.HONOR_LY_SDK, null));
            Dialog offer = shown(null);
            assertTrue(offer instanceof AppUpdateDialog);
            // update (no store installed): the apk comes from the loopback server through the download
            // service, and the system installer is asked to install it; init then answers JS
            List<String> lines = new ArrayList<>(InitFlow.play(null, click(offer, "btn_positive")));
            // The download runs beside the main looper. The host is replayed until both the
            // package-archive page start and the honorLySDK reply appear, or until 20 s pass. The
            // assertions below then report whatever is still missing.
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                    && !(lines.toString().contains("package-archive") && lines.toString().contains("honorLySDK")); ) {
                lines.addAll(InitFlow.play(null, null));
            }
            InitFlow.expectStart(lines, "application/vnd.android.package-archive");
            // The progress dialog is no longer the latest one, so it is searched for among every
            // dialog shown.
            assertTrue("the download's progress showed", org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> d instanceof com.hihonor.gamecenter.fallback.core.dialog.business.DownloadProgressDialog));
            InitFlow.expect(lines, InitFlow.jsReply(1));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.newVersion");
        }
    }
}
