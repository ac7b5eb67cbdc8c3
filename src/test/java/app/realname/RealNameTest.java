/*
 * Drives the real-name dialog for a player with no real-name info. Clicking the help link must
 * start an activity whose url extra begins with the configured help page. The confirm button must
 * stay disabled while the name holds ASCII letters or digits. IDs of the wrong length or final
 * character must leave the dialog open with init unfinished. An ID ending in lowercase x must
 * close the dialog and set isLySDKok.
 */
package app.realname;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.androidLocalStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A player without real-name info gets the real-name dialog; a valid ID submitted there carries init on; its help link opens the configured page. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Test
    public void playerWithoutRealNameGetsTheDialogAndAValidIdCarriesInitOn() throws Exception {
        System.setProperty("game.realAuthHelperUrl", "https://help.example/realname");
        try (PlayFlow flow = new PlayFlow("unverified", 5400)) {
            Dialog dialog = PlayFlow.shown();
            // The help link opens the system config's help page.
            TextView explain = PlayFlow.view(dialog, "tv_explain_message");
            ((Spanned) explain.getText()).getSpans(0, explain.length(), ClickableSpan.class)[0].onClick(explain);
            Intent help = null;
            // The activity start can arrive late, so this polls up to 500 times, 10 ms apart
            // (about 5 s), idling the main looper each time; if nothing arrives, help stays null
            // and the next assertion throws.
            for (int i = 0; help == null && i < 500; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
                help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // The trailing "?" requires query parameters after the configured URL; the url itself
            // is the failure message.
            assertTrue(help.getStringExtra("url"), help.getStringExtra("url").startsWith("https://help.example/realname?"));
            TextView name = PlayFlow.view(dialog, "tv_name");
            TextView id = PlayFlow.view(dialog, "tv_identity_card");
            View confirm = PlayFlow.view(dialog, "btn_confirm");
            // The ID checks' refusals: a name with ASCII letters or digits; an ID not of 17 digits and a digit or X.
            id.setText("11010519491231002X");
            name.setText("Zhang3");
            assertFalse(confirm.isEnabled());
            name.setText("张三");
            assertTrue(confirm.isEnabled());
            // A 16-character ID and one ending in Y must both be refused on the device, with the
            // dialog left open.
            for (String wrong : new String[] {"1101051949123100", "11010519491231002Y"}) {
                id.setText(wrong);
                confirm.performClick();
                GameRun.settle();
                assertTrue(dialog.isShowing());
                assertFalse(androidLocalStore.isLySDKok);
            }
            // A lowercase x as the check character is accepted.
            id.setText("11010519491231002x");
            confirm.performClick();
            GameRun.settle();
            assertFalse(dialog.isShowing());
            assertTrue(androidLocalStore.isLySDKok);
            assertTrue(PlayFlow.apiCallback(), PlayFlow.apiCallback().contains("\"hasRealName\":true"));
        } finally {
            // Cleared even when an assertion fails, so later tests get no help-URL item.
            System.clearProperty("game.realAuthHelperUrl");
        }
    }
}
