/*
 * Tests the SDK calls that need a signed-in account. signedInStart() sets the exit-materials
 * property, starts GameBackendStandIn, signs player1 in, launches the game through
 * SdkCallsTest.start() and waits for the init to log success. The test then makes calls through
 * SdkCallsTest.sdk and reads the exit dialog with exitDialog() and view(). The property must be
 * set before the backend and the init run, and clearSetting() removes it after each test so it
 * cannot leak into other tests.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.SdkCallsTest.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK's calls that need a sign-in, after the game's start and a signed-in init: the backend stand-in
 * offers two exit dialog materials (-Dgame.exitMaterials=2), which the init stores for the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInSdkCallsTest {
    /**
     * Carries both roleId and realmId, which the backend requires; the r2 report without realmId
     * is the refused case.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":3,\"realmId\":\"s1\"}";

    /** Starts the game with player1 signed in and runs the SDK's init (honorLySDK) until the game's callback. */
    static GameBackendStandIn signedInStart() throws Exception {
        // Set before the backend and the init start, because the init stores the materials it is
        // offered.
        System.setProperty("game.exitMaterials", "2");
        Context app = RuntimeEnvironment.getApplication();
        GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url));
        // The account must be in the secure setting before launch, or the init runs unsigned.
        SignedInAccount.signIn("player1");
        SdkCallsTest.start();
        Cocos2dxJavascriptJavaBridge.callStaticMethod("org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall"
                + " (Ljava/lang/String;)V {\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}");
        for (long end = System.currentTimeMillis() + 20_000;
                ShadowLog.getLogsForTag("MiaoHonorSdk").isEmpty() && System.currentTimeMillis() < end; ) {
            GameRun.settle(); // until the init's answer
        }
        // Unlike the unsigned test, this checks the first log's text. If the 20 s ran out with no
        // log, get(0) throws and the test fails here.
        assertTrue(ShadowLog.getLogsForTag("MiaoHonorSdk").get(0).msg.startsWith("init onSuccess"));
        // The caller owns the backend and must close it, here by try-with-resources.
        return backend;
    }

    /** The exit dialog on screen once its cover picture came (5 s at most). */
    static Dialog exitDialog() throws Exception {
        // Waits in real time until the iv_cove view holds a BitmapDrawable, that is, until the
        // cover picture has been loaded and set.
        for (long end = System.currentTimeMillis() + 5_000; System.currentTimeMillis() < end
                && !(((ImageView) view(ShadowDialog.getLatestDialog(), "iv_cove")).getDrawable() instanceof BitmapDrawable); ) {
            GameRun.settle();
        }
        // Returns the latest dialog even when the 5 s ran out, so callers must check the picture
        // themselves.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Finds the view by its resource name in the dialog's package. The cast to V is unchecked, so
     * a wrong type only fails at the caller's own cast.
     */
    static <V> V view(Dialog dialog, String name) {
        return (V) dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id",
                dialog.getContext().getPackageName()));
    }

    @After
    public void clearSetting() {
        // System properties last for the whole JVM, so the material count is cleared after each
        // test.
        System.clearProperty("game.exitMaterials");
    }

    @Test
    public void reportPayAndExitGoThroughTheRoute() throws Exception {
        try (GameBackendStandIn backend = signedInStart()) {
            // A seventh report within three seconds is refused by the limiter (at once, before the others answer).
            ErrorCode limited = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            // All seven reports go out before any settling, so they all fall inside the limiter's
            // three-second window.
            List<String> answers = sdk("reportUserGameInfoData", ROLE, 7);
            assertEquals(7, answers.size());
            // The refused report answers first: its refusal is immediate, while the six others
            // wait for the backend.
            assertEquals("onFailure " + limited.getCode() + " " + limited.getMessage(), answers.get(0));
            // Turning the six answers into a set and back checks that all of them are the same
            // success line, whatever their order.
            assertEquals(List.of("onSuccess Report Success"), new HashSet<>(answers.subList(1, 7)).stream().toList());
            // Moves the main looper's clock forward 4 s, past the 3 s window, so the next report
            // is not limited.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the limiter's window and ban pass

            // The report reaches the backend and its answer comes back; the backend's refusal too.
            assertEquals(List.of("onSuccess Report Success"), sdk("reportUserGameInfoData", ROLE));
            assertEquals(List.of("onFailure 40002 roleId and realmId are required"),
                    sdk("reportUserGameInfoData", "{\"roleId\":\"r2\"}"));
            // More than 1028 KB of role data is refused before it is sent.
            assertEquals(List.of("onFailure 307008 Reported data exceeds size"),
                    sdk("reportUserGameInfoData", "{\"roleId\":\"r1\",\"chapter\":\"" + "x".repeat(1100 * 1024) + "\"}"));
            // Signed in, both pay flows reach the billing client, which answers unpaid.
            assertEquals(List.of("onFail -2 not paid"), sdk("launchPayFlow", "{\"productId\":\"gem60\"}"));
            assertEquals(List.of("onFail -2 not paid"), sdk("launchPayFlowWithPrice", "{\"productId\":\"gem60\",\"price\":600}"));

            // The exit dialog shows the backend's first material (its button, its picture); closing it returns to the game.
            assertEquals(List.of(), sdk("onExit", ""));
            Dialog first = exitDialog();
            assertEquals("Leave game 1", ((Button) view(first, "btn_quit")).getText().toString());
            assertTrue(((ImageView) view(first, "iv_cove")).getDrawable() instanceof BitmapDrawable);
            // The click prints two answers: the tap, then exit result 0, which leaves the game
            // running.
            assertEquals(List.of("tapped iv_cancel", "onExit 0"), sdk("click", "{\"view\":\"iv_cancel\"}"));
            assertFalse(AppActivity.activity.isFinishing());
            // The first was shown its once today: the second follows; quitting ends the game.
            assertEquals(List.of(), sdk("exit", ""));
            assertEquals("Leave game 2", ((Button) view(exitDialog(), "btn_quit")).getText().toString());
            assertEquals(List.of("tapped btn_quit", "onExit 1"), sdk("click", "{\"view\":\"btn_quit\"}"));
            assertTrue(AppActivity.activity.isFinishing());
        }
    }
}
