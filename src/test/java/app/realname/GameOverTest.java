/*
 * Starts a minor with 8 s of play time and requires init to succeed. It then settles the game
 * until a dialog shows and checks that the dialog says the time-has-expired message.
 */
package app.realname;

import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A minor's play time runs out while the game plays: the game-over dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    @Test
    public void playTimeRunningOutShowsTheGameOverDialog() throws Exception {
        try (PlayFlow flow = new PlayFlow("minor", 8)) {
            assertTrue(PlayFlow.apiCallback(), PlayFlow.apiCallback().startsWith("init onSuccess"));
            // At most three settles, stopping early once the latest dialog is showing; shownSaying
            // then fails if none appeared.
            for (int i = 0; i < 3 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
                GameRun.settle();
            }
            PlayFlow.shownSaying(R.string.game_sdk_time_has_expired);
        }
    }
}
