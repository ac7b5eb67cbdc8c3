/*
 * Sets a 1 s heartbeat period and a 3 s token lifetime through system properties, then plays an
 * adult with 5400 s of play time. It waits for a showing dialog that has btn_quit, clicks that
 * button, and waits for the game to finish. The finally block clears both properties even when an
 * assertion fails.
 */
package app.realname;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.cocos2dx.javascript.GameRun;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in player's union token outlives its lifetime: the backend refuses the next heartbeat (7002),
 * the SDK shows the login-abnormity dialog, and its quit button ends the game.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatRefusedTest {
    @Test
    public void anExpiredTokensHeartbeatIsRefusedAndQuitEndsTheGame() throws Exception {
        System.setProperty("game.heartbeatSeconds", "1");
        System.setProperty("game.tokenSeconds", "3");
        try (PlayFlow flow = new PlayFlow("adult", 5400)) {
            // Waits for a dialog that has btn_quit, not just any dialog.
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && PlayFlow.view(ShadowDialog.getLatestDialog(), "btn_quit") != null);
            Dialog dialog = PlayFlow.shown();
            PlayFlow.view(dialog, "btn_quit").performClick();
            until(() -> flow.game.get().isFinishing());
            assertTrue("quit ends the game", flow.game.get().isFinishing());
        } finally {
            System.clearProperty("game.heartbeatSeconds");
            System.clearProperty("game.tokenSeconds");
        }
    }

    /**
     * Settles repeatedly until the condition holds or 20 s pass; it never fails itself, so the
     * caller's next check reports a timeout.
     */
    private static void until(java.util.function.BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            GameRun.settle();
        }
    }
}
