/*
 * Checks that the game update is offered at most once a day. After Later on the first offer, a
 * second init call the same day must show no new AppUpdateDialog and must still answer JS with 1.
 * The count includes every AppUpdateDialog recorded during the test, dismissed ones too, so it
 * only grows. That lets offer(n) wait for exactly the n-th offer.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game update step's once-a-day gate: a new start the same day makes no offer. */
@RunWith(RobolectricTestRunner.class)
public class GameUpdateGatesTest {
    private static long offers() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppUpdateDialog).count();
    }

    /** The update offer on screen, the n-th one shown. */
    static Dialog offer(long n) throws Exception {
        // The wait ends after 20 s even if the condition never held. The assertEquals below then
        // reports the actual count.
        InitFlow.until(() -> offers() == n && ShadowDialog.getLatestDialog() instanceof AppUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(n, offers());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void offeredOncePerDay() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.newVersion", "999999");
        try (GameBackendStandIn backend = InitFlow.start()) {
            InitFlow.play(InitFlow.HONOR_LY_SDK, null);
            InitFlow.expect(InitFlow.answered(null, click(offer(1), "btn_negative")), InitFlow.jsReply(1));
            // a new start of the game the same day (the SDK forgets Later): no offer, init answers JS
            sdk.helper.SdkConfig.INSTANCE.setReportEnabled(false);
            InitFlow.expect(InitFlow.answered(InitFlow.HONOR_LY_SDK, null), InitFlow.jsReply(1));
            // The count is still one, so the second start made no offer.
            assertEquals(1, offers());
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.newVersion");
        }
    }
}
