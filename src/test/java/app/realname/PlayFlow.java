/*
 * Boots the game for one scenario. The constructor writes player, play seconds, account and SIM
 * country into system properties and prepares PhoneHost. It then starts the backend, marks the
 * game online, signs in, launches the activity and calls the SDK init through the JS bridge,
 * settling after launch and after the call. Tests then inspect the latest dialog and the last
 * logged APICallback outcome. close stops the backend and clears the properties, so the flow
 * belongs in try-with-resources.
 */
package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.GameBackendStandIn;

import java.util.List;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.SignedInAccount;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The game's start on a phone issued in China (SIM "cn"), for a signed-in player of -Dgame.player / -Dgame.playSeconds. */
final class PlayFlow implements AutoCloseable {
    /**
     * The bridge call the game's JS makes to start SDK init: JsNativeCall with funcName honorLySDK
     * and an empty parameter.
     */
    private static final String HONOR_LY_SDK = "org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall"
            + " (Ljava/lang/String;)V {\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}";
    private final GameBackendStandIn backend;
    final ActivityController<? extends Activity> game;

    /** Starts the game and calls the SDK's init from JS. */
    PlayFlow(String player, long playSeconds) throws Exception {
        System.setProperty("game.player", player);
        System.setProperty("game.playSeconds", String.valueOf(playSeconds));
        // The account is "p-" plus the player, e.g. p-minor, which HeartbeatTest queries.
        System.setProperty("game.account", "p-" + player);
        Context app = RuntimeEnvironment.getApplication();
        // Must be set before PhoneHost.setUp, which reads it to set the SIM country.
        System.setProperty("game.simCountry", "cn");
        PhoneHost.setUp();
        // Started before launch, at the same URL resource the app reads.
        backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url));
        GameRun.online();
        SignedInAccount.fromStartSetting();
        game = GameRun.launch();
        // Settles after launch so the activity is up before the bridge call, and again after it so
        // init's work has run before the constructor returns.
        GameRun.settle();
        Cocos2dxJavascriptJavaBridge.callStaticMethod(HONOR_LY_SDK);
        GameRun.settle();
    }

    @Override
    public void close() {
        backend.close();
        System.clearProperty("game.player");
        System.clearProperty("game.playSeconds");
        System.clearProperty("game.account");
        System.clearProperty("game.simCountry");
    }

    /** The dialog on screen. */
    static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails, printing the dialog or null, when nothing is showing.
        assertTrue(String.valueOf(dialog), dialog != null && dialog.isShowing());
        return dialog;
    }

    static <T extends View> T view(Dialog dialog, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the id by name in the app's package, so callers need no R.id constant.
        return dialog.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
    }

    /** The dialog on screen says the message. */
    static Dialog shownSaying(int message) {
        Dialog dialog = shown();
        // Compares with the text of tv_message; a missing view, wrong type or different text fails
        // the test.
        assertEquals(RuntimeEnvironment.getApplication().getString(message),
                ((TextView) view(dialog, "tv_message")).getText().toString());
        return dialog;
    }

    /** The last outcome the game's APICallback logged ("init onSuccess ..." / "init onFailure CODE ..."). */
    static String apiCallback() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiaoHonorSdk");
        // Returns an empty string when nothing was logged, so callers' startsWith checks fail
        // cleanly instead of throwing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
