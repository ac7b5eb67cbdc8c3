/*
 * Runs PlayFlow for a minor with 0 s left and checks the dialog text, that
 * androidLocalStore.isLySDKok stayed false, and that no init success was logged. It then clicks
 * the dialog's confirm button and settles the game until its activity is finishing.
 */
package app.realname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.androidLocalStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A minor with no play time left today: init shows the anti-addiction dialog, no success; confirming ends the game. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    @Test
    public void minorWithNoTimeLeftGetsTheAntiAddictionDialogAndConfirmEndsTheGame() throws Exception {
        try (PlayFlow flow = new PlayFlow("minor", 0)) {
            Dialog dialog = PlayFlow.shownSaying(R.string.game_sdk_game_addiction_prevention_hint);
            assertFalse(androidLocalStore.isLySDKok);
            assertFalse(PlayFlow.apiCallback(), PlayFlow.apiCallback().startsWith("init onSuccess"));
            // The button is found by its resource id name; the settle that follows lets the click
            // take effect before the check.
            PlayFlow.view(dialog, "btn_single_confirm").performClick();
            GameRun.settle();
            assertTrue(flow.game.get().isFinishing());
        }
    }
}
