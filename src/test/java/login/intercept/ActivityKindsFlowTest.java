/*
 * Drives the init chain's activity step with two activities, a custom kind and then a web kind,
 * chosen by system properties that the backend from InitFlow.start reads. InitFlow.play runs the
 * init call or a UI action and returns what was answered to JS, and shown waits for the dialog
 * that follows a given one. The custom dialog's button opens WebViewActivity. Closing that dialog
 * brings the web dialog. A failed subresource leaves the web dialog up, and the page bridge's
 * close ends the chain so that init answers jsReply(1).
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import app.activity.ActivityTracker;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivityWebDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CustomActivitiesDialog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity step's other kinds: a custom-button activity, then a web-page activity, the last of the chain. */
@RunWith(RobolectricTestRunner.class)
public class ActivityKindsFlowTest {
    @Test
    public void customAndWebActivitiesShowTakePartAndCloseLetsInitAnswer() throws Exception {
        // These properties select player p17, two activities and their kinds in order. They are
        // cleared in finally so they don't leak into other tests in the same JVM.
        System.setProperty("game.account", "p17");
        System.setProperty("game.activities", "2");
        System.setProperty("game.activities.kind", "custom,web");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // The empty list shows that init has not answered JS yet: it is waiting at the
            // activity step.
            assertEquals(List.of(), InitFlow.play(InitFlow.HONOR_LY_SDK, null));
            // the custom kind: its button opens the button's page in the SDK's web page
            Dialog custom = shown(null);
            assertTrue(custom instanceof CustomActivitiesDialog);
            // Ids are resolved by name through the dialog's own context and package.
            TextView button = (TextView) custom.findViewById(custom.getContext().getResources()
                    .getIdentifier("btn_custom", "id", custom.getContext().getPackageName()));
            // The button text comes from the first activity's data.
            assertEquals("Join 1", button.getText().toString());
            InitFlow.play(null, click(custom, "btn_custom"));
            // The web page starts asynchronously, so the test waits until the tracker holds a
            // WebViewActivity.
            InitFlow.until(() -> ActivityTracker.instance.getActivities().stream().anyMatch(a -> a instanceof WebViewActivity));
            WebViewActivity page = (WebViewActivity) ActivityTracker.instance.getActivities().stream()
                    .filter(a -> a instanceof WebViewActivity).findFirst().get();
            assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").endsWith("/activity-1-join.html"));
            // closing it (not the last) brings the web kind, which loads its page from the file server
            InitFlow.play(null, click(custom, "iv_cancel_dialog"));
            // shown(custom) waits for a dialog other than the custom one.
            Dialog web = shown(custom);
            assertTrue(web instanceof ActivityWebDialog);
            WebView view = (WebView) web.findViewById(web.getContext().getResources()
                    .getIdentifier("web_view", "id", web.getContext().getPackageName()));
            assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("/activity-2.html?"));
            // a picture of the page failing to load (not the page itself) leaves the web kind on screen
            WebResourceRequest picture = new WebResourceRequest() {
                public Uri getUrl() { return Uri.parse("http://127.0.0.1/activity-2-missing.png"); }
                public boolean isForMainFrame() { return false; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return Map.of(); }
            };
            InitFlow.play(null, () -> shadowOf(view).getWebViewClient().onReceivedError(view, picture, null));
            assertTrue("the web activity stays", web.isShowing());
            // the page's close (its script calls the bridge) closes the last one and init answers JS
            Object bridge = shadowOf(view).getJavascriptInterface("XWebViewBridge");
            // setAccessible allows the call even if the bridge class itself is not public.
            Method close = bridge.getClass().getMethod("close");
            close.setAccessible(true);
            // answered runs the close and waits for the JS reply, and expect checks that it is
            // jsReply(1).
            InitFlow.expect(InitFlow.answered(null, () -> {
                try {
                    close.invoke(bridge);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }), InitFlow.jsReply(1));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.activities");
            System.clearProperty("game.activities.kind");
        }
    }
}
