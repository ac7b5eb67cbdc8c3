/*
 * Walks the notice step with two announcements. The first is hidden for today with its checkbox
 * and closed; the second follows, and closing it lets init answer 1. The test then asks for
 * announcements again through a new AnnouncementDialogHelper given the first dialog's session,
 * read by reflection. It expects a single onStateChanged(true) and only the unhidden second
 * announcement. Finally the participate button must open a WebViewActivity.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.AnnouncementDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The init chain's notice step, from the game's start with a signed-in player, and its hide-for-today gate. */
@RunWith(RobolectricTestRunner.class)
public class NoticeFlowTest {
    /**
     * Reads the dialog's tv_title view, found by name in the dialog's own context.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(id(dialog, "tv_title"))).getText().toString();
    }

    /**
     * getIdentifier returns 0 for a name it doesn't know.
     */
    private static int id(Dialog dialog, String name) {
        return dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName());
    }

    @Test
    public void announcementsShowOpenTheirPageAndHideForToday() throws Exception {
        System.setProperty("game.account", "p16");
        System.setProperty("game.announcements", "2");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // init stops at the notice step and shows the first announcement
            assertEquals(List.of(), InitFlow.play(InitFlow.HONOR_LY_SDK, null));
            Dialog first = shown(null);
            assertEquals("Announcement 1", title(first));
            // hide for today, close: the second announcement follows; closing it lets init answer JS
            InitFlow.play(null, () -> {
                ((CheckBox) first.findViewById(id(first, "cb_not_show"))).setChecked(true);
                click(first, "iv_dialog_close").run();
            });
            Dialog second = shown(first);
            assertEquals("Announcement 2", title(second));
            InitFlow.expect(InitFlow.play(null, click(second, "iv_dialog_close")), InitFlow.jsReply(1));
            // asked again today, only the announcement not hidden shows
            Field field = first.getClass().getDeclaredField("session");
            field.setAccessible(true);
            // Each callback is recorded: true or false for state changes, null for an error. A
            // list of just [true] therefore means one show and no error.
            List<Boolean> states = new ArrayList<>();
            InitFlow.play(null, () -> new AnnouncementDialogHelper(new FloatDialogListener() {
                @Override
                public void onStateChanged(boolean show) {
                    states.add(show);
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onError(int code, String message) {
                    states.add(null);
                }
            }).requestAnnouncements((Session) getUnchecked(field, first)));
            assertEquals(List.of(true), states);
            // shown(second) waits for a dialog other than the second one, which is the newly
            // requested announcement.
            Dialog again = shown(second);
            assertEquals("Announcement 2", title(again));
            // take part opens the announcement's page in the SDK's web page
            InitFlow.play(null, click(again, "btn_participate"));
            org.junit.Assert.assertTrue(app.activity.ActivityTracker.instance.getActivities().stream()
                    .anyMatch(a -> a instanceof com.hihonor.gamecenter.fallback.core.activity.WebViewActivity));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.announcements");
        }
    }

    /**
     * Turns the checked IllegalAccessException into an unchecked one so the field read can sit
     * inside a lambda.
     */
    private static Object getUnchecked(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
