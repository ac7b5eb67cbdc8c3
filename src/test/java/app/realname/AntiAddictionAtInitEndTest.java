/*
 * Starts PlayFlow for "minor" with 2 s of play time and checks that the anti-addiction hint dialog
 * is on screen. It also checks that the last APICallback log is not an init success, and closing
 * the flow stops the backend.
 */
package app.realname;

import static org.junit.Assert.assertFalse;

import org.cocos2dx.javascript.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The init chain's end check: a minor whose time left runs out while init runs (its welcome lasts 3 s) gets no success. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionAtInitEndTest {
    @Test
    public void timeRunningOutDuringInitShowsTheAntiAddictionDialogInsteadOfTheSuccess() throws Exception {
        try (PlayFlow flow = new PlayFlow("minor", 2)) {
            PlayFlow.shownSaying(R.string.game_sdk_game_addiction_prevention_hint);
            assertFalse(PlayFlow.apiCallback(), PlayFlow.apiCallback().startsWith("init onSuccess"));
        }
    }
}
