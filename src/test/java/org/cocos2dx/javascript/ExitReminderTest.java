/*
 * Walks the exit dialog through SDK call lines after a signed-in start. The first exit request
 * shows the dialog, the player ticks the box and cancels, and a later exit ends the game without
 * any dialog.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.SdkCallsTest.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.GameBackendStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exit dialog's "don't remind me today" box, after a signed-in init with two exit materials. */
@RunWith(RobolectricTestRunner.class)
public class ExitReminderTest {
    @After
    public void clearSetting() {
        // Cleared after each test so that a value of this property does not carry over to later
        // tests in the same JVM.
        System.clearProperty("game.exitMaterials");
    }

    @Test
    public void dontRemindMeTodayKeepsTheExitDialogAway() throws Exception {
        try (GameBackendStandIn backend = SignedInSdkCallsTest.signedInStart()) {
            sdk("onExit", "");
            assertEquals(List.of("tapped cb_not_show"), sdk("click", "{\"view\":\"cb_not_show\"}"));
            assertEquals(List.of("tapped iv_cancel", "onExit 0"), sdk("click", "{\"view\":\"iv_cancel\"}"));
            // The second material is left, but the player asked not to be reminded today: no dialog, the game ends.
            assertEquals(List.of("onExit 3"), sdk("exit", ""));
            assertTrue(AppActivity.activity.isFinishing());
        }
    }
}
