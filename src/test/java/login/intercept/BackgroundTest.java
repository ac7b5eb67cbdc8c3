/*
 * Checks that an init announcement survives the game going to the background. toBackground pauses
 * the top tracked activity and stops and hides every live one, and toForeground restarts, shows
 * and resumes them, so the two must be called as a pair with the same list. While in the
 * background, init must neither fail nor answer JS. Back in the foreground the same dialog is
 * still showing, and closing it gives jsReply(1).
 */
package login.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.View;

import app.activity.ActivityTracker;

import backend.GameBackendStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game goes to the background (home pressed) while init shows an announcement, and comes back. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /** Home pressed: the top page pauses, every page stops and its window hides, as Android's ActivityThread does. */
    private static List<Activity> toBackground() {
        // Instrumentation calls the lifecycle callbacks directly on the tracked activities.
        Instrumentation host = new Instrumentation();
        // a page already finishing (the welcome's, once its dialog closed) is on its way out, as Android has it
        List<Activity> pages = new ArrayList<>(ActivityTracker.instance.getActivities());
        // Finishing pages are dropped before any callback, so the later lists and checks cover
        // only live pages.
        pages.removeIf(Activity::isFinishing);
        // Only the last tracked page, taken as the top one, is paused. The list must be non-empty.
        host.callActivityOnPause(pages.get(pages.size() - 1));
        for (Activity page : pages) {
            // The window is hidden before onStop for each page.
            page.getWindow().getDecorView().setVisibility(View.INVISIBLE);
            host.callActivityOnStop(page);
        }
        return pages;
    }

    /** Back to the game: the pages start again, show their windows and the top one resumes. */
    private static void toForeground(List<Activity> pages) {
        Instrumentation host = new Instrumentation();
        for (Activity page : pages) {
            // Restart comes before start, the order Android uses for a stopped activity.
            host.callActivityOnRestart(page);
            host.callActivityOnStart(page);
            page.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        // Only the top page resumes, mirroring the single pause above.
        host.callActivityOnResume(pages.get(pages.size() - 1));
    }

    @Test
    public void theAnnouncementWaitsInTheBackground() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.announcements", "1");
        try (GameBackendStandIn backend = InitFlow.start()) {
            assertEquals(List.of(), InitFlow.play(InitFlow.HONOR_LY_SDK, null));
            // shown(null) waits for the first dialog, the announcement.
            Dialog shown = InitFlow.shown(null);
            // the announcement is on the SDK's dialog page: in the background the queue has no overlay to hang
            // up, init neither fails nor answers JS, and the page keeps the announcement
            List<Activity> pages = toBackground();
            List<String> lines = new ArrayList<>();
            // Three rounds give pending work a chance to run. None of them may produce a JS
            // answer.
            for (int i = 0; i < 3; i++) {
                lines.addAll(InitFlow.play(null, null));
            }
            assertEquals(List.of(), lines);
            // No live page was finished while in the background.
            assertTrue(pages.stream().noneMatch(Activity::isFinishing));
            // back in the foreground the same announcement is there
            InitFlow.play(null, () -> toForeground(pages));
            assertTrue(shown.isShowing());
            // closing it lets init answer JS
            InitFlow.expect(InitFlow.answered(null, InitFlow.click(shown, "iv_dialog_close")), InitFlow.jsReply(1));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.announcements");
        }
    }
}
