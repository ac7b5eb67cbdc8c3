/*
 * Checks the privacy step. With game.privacy set to new, init shows a CnPrivacyUpdateDialog whose
 * update log carries the expected text, and confirming lets init answer JS with 1. offer is shared
 * with the refusal test, which starts the same way and then cancels.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyUpdateDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The init chain's privacy step: a newer agreement than the device signed shows the update dialog; agree goes on. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyUpdateFlowTest {
    /** Runs the JS line (or null) and the action and plays the host until init answers JS with result (20 s at most). */
    /** Plays init for a signed-in player whose device agreed to an older agreement (-Dgame.privacy=new). */
    static Dialog offer() throws Exception {
        // Sends honorLySDK, waits for the first dialog, and fails unless it is the privacy update
        // dialog. InitFlow.start must already have run with the privacy properties set.
        InitFlow.play(InitFlow.HONOR_LY_SDK, null);
        Dialog offer = shown(null);
        assertTrue(offer instanceof CnPrivacyUpdateDialog);
        return offer;
    }

    @Test
    public void newerAgreementShowsDialogAgreeGoesOn() throws Exception {
        System.setProperty("game.account", "p16b");
        System.setProperty("game.privacy", "new");
        try (GameBackendStandIn backend = InitFlow.start()) {
            Dialog offer = offer();
            // The update-log view is looked up by its layout name through the dialog's resources.
            int log = offer.getContext().getResources().getIdentifier("tv_agreement_update_log", "id", offer.getContext().getPackageName());
            assertTrue(((TextView) offer.findViewById(log)).getText().toString().contains("2025-01-01"));
            // agree: the chain goes on and JS gets 1
            InitFlow.expect(InitFlow.answered(null, click(offer, "btn_confirm")), InitFlow.jsReply(1));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.privacy");
        }
    }
}
