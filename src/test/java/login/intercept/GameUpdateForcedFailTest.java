/*
 * Checks a forced game-update offer whose download fails. The Later button must be hidden, the
 * progress dialog must report the failure, and a retry dialog must follow; closing that retry
 * still lets init answer JS. Four properties set the account, the newer version, the force flag
 * and the failing download. All four are cleared in finally because system properties outlive the
 * test.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.DownloadProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A forced game update whose download fails: no Later, the failure shown, a retry offered; closing it goes on. */
@RunWith(RobolectricTestRunner.class)
public class GameUpdateForcedFailTest {
    @Test
    public void forcedOfferWhoseDownloadFails() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.newVersion", "999999");
        System.setProperty("game.newVersion.force", "true");
        System.setProperty("game.newVersion.download", "fail");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // forced: no Later; the failed download says so in its progress dialog, then offers a retry
            InitFlow.play(InitFlow.HONOR_LY_SDK, null);
            // offer(1) waits for the first AppUpdateDialog to be on screen, so an earlier dialog
            // can't be taken for the offer.
            Dialog offer = GameUpdateGatesTest.offer(1);
            // The Later button is looked up by its layout name through the dialog's own resources.
            // It must be GONE, not merely invisible.
            assertEquals(View.GONE, offer.findViewById(offer.getContext().getResources()
                    .getIdentifier("btn_negative", "id", offer.getContext().getPackageName())).getVisibility());
            InitFlow.play(null, click(offer, "btn_positive"));
            // The failure arrives from background work, so the host is played until a
            // SingleConfirmDialog is the latest dialog. shown(offer) then accepts only a dialog
            // other than the offer.
            InitFlow.until(() -> ShadowDialog.getLatestDialog() instanceof SingleConfirmDialog);
            Dialog retry = shown(offer);
            assertTrue(retry instanceof SingleConfirmDialog);
            // orElseThrow fails the test if no progress dialog was ever shown.
            Dialog progress = ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof DownloadProgressDialog).findFirst().orElseThrow();
            TextView message = progress.findViewById(progress.getContext().getResources()
                    .getIdentifier("tv_message", "id", progress.getContext().getPackageName()));
            assertEquals("Download failed", message.getText().toString());
            // closing the retry of a forced update: init goes on and answers JS
            assertTrue(InitFlow.answered(null, click(retry, "iv_cancel")).stream().anyMatch(line -> line.contains("\"funcName\":\"honorLySDK\"")));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.newVersion");
            System.clearProperty("game.newVersion.force");
            System.clearProperty("game.newVersion.download");
        }
    }

}
