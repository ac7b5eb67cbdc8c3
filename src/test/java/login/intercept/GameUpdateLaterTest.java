/*
 * Checks that Later on the game-update offer lets init continue. Clicking the negative button must
 * produce the honorLySDK reply with result 1 within a single play, and no dialog may appear after
 * the offer.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import backend.GameBackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game update offer put off with Later: the chain goes on without the download. */
@RunWith(RobolectricTestRunner.class)
public class GameUpdateLaterTest {
    @Test
    public void laterGoesOnWithInit() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.newVersion", "999999");
        try (GameBackendStandIn backend = InitFlow.start()) {
            InitFlow.play(InitFlow.HONOR_LY_SDK, null);
            Dialog offer = shown(null);
            // later: the chain goes on and init answers JS
            InitFlow.expect(InitFlow.play(null, click(offer, "btn_negative")), InitFlow.jsReply(1));
            // assertSame shows that the offer is still the latest dialog, so no download progress
            // or other dialog followed Later.
            assertSame(offer, ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.newVersion");
        }
    }
}
