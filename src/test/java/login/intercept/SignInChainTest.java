package login.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import backend.GameBackendStandIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.SignedInAccount;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The SDK's init chain from the game's honorLySDK, with the account sign-in, to the game's answer. */
@RunWith(RobolectricTestRunner.class)
public class SignInChainTest {
    /**
     * Same bridge line as InitFlow.HONOR_LY_SDK, only split at a different place; the joined
     * string is identical.
     */
    static final String HONOR_LY_SDK = "org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall"
            + " (Ljava/lang/String;)V {\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}";

    /** Starts the game as GameRun does, with openId signed in (or none), on line or not. */
    static void startGame(String openId, boolean online) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (online) {
            GameRun.online();
        }
        SignedInAccount.signIn(openId);
        GameRun.launch();
        GameRun.settle();
    }

    /** Calls honorLySDK from JS and returns what JS got back; the game's APICallback outcome is in the log. */
    static String honorLySDK() throws Exception {
        // Output is captured while the call runs and until a honorLySDK line appears. Unlike
        // InitFlow.play, nothing is echoed back to the console.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Cocos2dxJavascriptJavaBridge.callStaticMethod(HONOR_LY_SDK);
            // until polls the buffer so far. After 20 s without a reply it returns, and the method
            // then returns null.
            InitFlow.until(() -> jsReply(out.toString()) != null);
        } finally {
            System.setOut(old);
        }
        return jsReply(out.toString("UTF-8"));
    }

    /**
     * Keeps the last line that mentions honorLySDK and cuts it down to its result digits. Example:
     * a line with "result":-1 gives "-1". A matching line without a result field comes back whole.
     */
    private static String jsReply(String printed) {
        String reply = null;
        for (String line : printed.split("\n")) {
            if (line.contains("\"funcName\":\"honorLySDK\"")) {
                reply = line;
            }
        }
        return reply == null ? null : reply.replaceAll(".*\"result\":(-?\\d+).*", "$1");
    }

    /** The last outcome the game's APICallback logged: "init onSuccess ..." or "init onFailure CODE MESSAGE". */
    static String apiCallback() {
        // Returns the message most recently logged under the game's tag, or null if nothing has
        // been logged yet. Earlier outcomes stay in the log, so only the last one counts.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MiaoHonorSdk");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void signedInPlayerGetsTheLoginAndTheGameIsReady() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            startGame("player-7", true);

            // "1" is the reply's result digits, and isLySDKok must be set along with it.
            assertEquals("1", honorLySDK());
            assertTrue(androidLocalStore.isLySDKok);
            String callback = apiCallback();
            assertTrue(callback, callback.startsWith("init onSuccess "));
            // The JSON after the prefix is parsed so the login's openid, token, unionId and
            // real-name flag can be checked.
            JsonObject login = JsonParser.parseString(callback.substring("init onSuccess ".length())).getAsJsonObject();
            assertEquals("player-7", login.get("openid").getAsString());
            assertFalse(login.get("token").getAsString().isEmpty());
            assertFalse(login.get("unionId").getAsString().isEmpty());
            assertTrue(login.get("hasRealName").getAsBoolean());

            // ClientLogin's refusal: the game's next init refreshes the login with the token it keeps; the
            // backend marks the account abnormal (7008): the notice dialog (quit the game) shows and the chain stops.
            System.setProperty("game.login.refuse", "7008");
            try {
                // Init is called directly instead of through JS. The host then plays until a
                // SingleConfirmDialog is the latest dialog, and the property is cleared even if
                // that wait throws.
                honor.HonorSdk.getInstance().initGameCenter();
                InitFlow.until(() -> ShadowDialog.getLatestDialog() instanceof SingleConfirmDialog);
            } finally {
                System.clearProperty("game.login.refuse");
            }
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(String.valueOf(notice), notice instanceof SingleConfirmDialog && notice.isShowing());
        }
    }
}
