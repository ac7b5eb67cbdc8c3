/*
 * Drives the real-name flow from start to finish under Robolectric. A PlayFlow opened for an
 * unverified player shows the dialog. The test types into its name and ID fields, presses confirm,
 * and settles the game run before each check. Refused input must leave the dialog up and isLySDKok
 * false. Only an accepted ID closes the dialog, sets the flag and makes the API callback report
 * hasRealName true.
 */
package app.realname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.androidLocalStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player without real-name info gets the real-name dialog; a valid ID submitted there carries init on. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Test
    public void playerWithoutRealNameGetsTheDialogAndAValidIdCarriesInitOn() throws Exception {
        // The try-with-resources closes the flow after the checks, even when an assertion fails.
        try (PlayFlow flow = new PlayFlow("unverified", 5400)) {
            Dialog dialog = PlayFlow.shown();
            TextView name = PlayFlow.view(dialog, "tv_name");
            TextView id = PlayFlow.view(dialog, "tv_identity_card");
            View confirm = PlayFlow.view(dialog, "btn_confirm");
            // The ID checks' refusals: a name with ASCII letters or digits; an ID not of 17 digits and a digit or X.
            id.setText("11010519491231002X");
            name.setText("Zhang3");
            // The ID is already acceptable here, so the disabled button comes from the name alone.
            assertFalse(confirm.isEnabled());
            name.setText("张三");
            assertTrue(confirm.isEnabled());
            // A 16-digit ID and an 18-character ID ending in Y are both refused after the click,
            // although the button is enabled.
            for (String wrong : new String[] {"1101051949123100", "11010519491231002Y"}) {
                id.setText(wrong);
                confirm.performClick();
                GameRun.settle();
                assertTrue(dialog.isShowing());
                assertFalse(androidLocalStore.isLySDKok);
            }
            // A lowercase x is accepted as the last character, just as the uppercase X was allowed
            // to enable the button.
            id.setText("11010519491231002x");
            confirm.performClick();
            GameRun.settle();
            assertFalse(dialog.isShowing());
            assertTrue(androidLocalStore.isLySDKok);
            assertTrue(PlayFlow.apiCallback(), PlayFlow.apiCallback().contains("\"hasRealName\":true"));
        }
    }
}
