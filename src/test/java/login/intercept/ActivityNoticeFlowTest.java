/*
 * Follows the init chain's activity step with one activity for player p16. Init stops and shows a
 * dialog titled "Activity 1". Take part opens WebViewActivity on /activity-1.html, and closing the
 * dialog lets init answer JS with jsReply(1). Properties set for the backend are cleared in
 * finally.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.activity.ActivityTracker;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The init chain's activity step, from the game's start with a signed-in player. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNoticeFlowTest {
    @Test
    public void activityShowsOpensItsPageAndClosingLetsInitAnswer() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.activities", "1");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // init stops at the activity step and shows the activity
            assertEquals(List.of(), InitFlow.play(InitFlow.HONOR_LY_SDK, null));
            Dialog dialog = shown(null);
            int title = dialog.getContext().getResources().getIdentifier("tv_title", "id", dialog.getContext().getPackageName());
            assertEquals("Activity 1", ((TextView) dialog.findViewById(title)).getText().toString());
            // take part opens the activity's page in the SDK's web page
            InitFlow.play(null, click(dialog, "btn_participate"));
            // The web page opens asynchronously, so the test waits until the tracker holds a
            // WebViewActivity.
            InitFlow.until(() -> ActivityTracker.instance.getActivities().stream().anyMatch(a -> a instanceof WebViewActivity));
            WebViewActivity page = (WebViewActivity) ActivityTracker.instance.getActivities().stream()
                    .filter(a -> a instanceof WebViewActivity).findFirst().get();
            assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("/activity-1.html"));
            // closing lets init answer JS (waiting for the answer from the SDK's workers)
            List<String> lines = new ArrayList<>(InitFlow.play(null, click(dialog, "iv_dialog_close")));
            // After the close, play(null, null) keeps pumping and gathering lines for up to 20 s
            // until jsReply(1) shows up, because the answer comes from worker threads after the
            // close.
            for (long end = System.currentTimeMillis() + 20_000; !lines.contains(InitFlow.jsReply(1)) && System.currentTimeMillis() < end; ) {
                lines.addAll(InitFlow.play(null, null));
            }
            // expect fails if the deadline passed without the reply.
            InitFlow.expect(lines, InitFlow.jsReply(1));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.activities");
        }
    }
}
