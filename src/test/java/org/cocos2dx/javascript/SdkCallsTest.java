/*
 * Tests the SDK's public calls with no account signed in. Each test starts GameBackendStandIn,
 * launches the game through GameRun, runs the init bridge call and then drives SdkCalls. sdk()
 * swaps System.out for a buffer, makes the calls back to back, and settles the host until enough
 * answers are printed or 5 s pass; it then restores the old stream. answers() keeps only the
 * "[sdk] " lines and cuts each one to the text after " -> ". SignedInSdkCallsTest calls start()
 * and sdk() statically, so changing their signatures affects both tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import backend.GameBackendStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The SDK's public calls after the game's start and its SDK init (no account signed in), as a game makes them. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    /** Launches the game as Android does and plays the host until quiet. */
    static void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameRun.online();
        GameRun.launch();
        GameRun.settle();
    }

    /** Makes the call through SdkCalls (as the example does), plays the host, and returns its printed answers. */
    static List<String> sdk(String method, String json) throws Exception {
        return sdk(method, json, 1);
    }

    /**
     * The same call made times times at once (no time passes between them); the host plays until as many answers
     * came (5 s more at most: the SDK's threads can answer after the main looper is quiet).
     */
    static List<String> sdk(String method, String json, int times) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // All calls go out before the host is settled even once, so they are pending together.
            // This is how the exit test gets its sixth call inside the two-second window.
            for (int i = 0; i < times; i++) {
                SdkCalls.call(method, json);
            }
            GameRun.settle();
            // This waits on the wall clock, not looper time: settle repeats until times answers
            // are parsed or 5 s of real time run out. A call that never prints an answer therefore
            // costs the full 5 s and gives an empty list, which is what onExit's List.of()
            // expects.
            for (long end = System.currentTimeMillis() + 5_000; answers(out).size() < times && System.currentTimeMillis() < end; ) {
                GameRun.settle();
            }
        } finally {
            // Restored in finally, so a call that throws still leaves System.out as it was for
            // later tests.
            System.setOut(old);
        }
        // The buffer still holds everything that was printed, so parsing after the restore loses
        // nothing.
        return answers(out);
    }

    private static List<String> answers(ByteArrayOutputStream out) throws Exception {
        List<String> answers = new ArrayList<>();
        // Example: the printed line "[sdk] exit -> onExit 3" gives "onExit 3". Lines without the
        // "[sdk] " prefix, such as other logging, are dropped.
        for (String line : out.toString("UTF-8").split("\n")) {
            if (line.startsWith("[sdk] ")) {
                answers.add(line.substring(line.indexOf(" -> ") + 4));
            }
        }
        return answers;
    }

    @Test
    public void callsAnswerAfterAFailedInit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The backend listens at the app's game_sdk_gc_url string. Try-with-resources closes it
        // when the test ends, even after a failed assertion.
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            start();
            // The bridge string names the class, method, JNI signature and argument, as the engine
            // passes them; funcName honorLySDK starts the SDK's init.
            Cocos2dxJavascriptJavaBridge.callStaticMethod("org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall"
                    + " (Ljava/lang/String;)V {\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}");
            // Waits in real time, 20 s at most, until any log appears under the MiaoHonorSdk tag.
            // Its text is not checked here, since with no account the init fails.
            for (long end = System.currentTimeMillis() + 20_000;
                    ShadowLog.getLogsForTag("MiaoHonorSdk").isEmpty() && System.currentTimeMillis() < end; ) {
                GameRun.settle(); // until the init's answer
            }

            // No sign-in: the report and both pay flows are refused with the code's errors.
            assertEquals(List.of("onFailure 207013 Not logged into the Honor account"),
                    sdk("reportUserGameInfoData", "{\"roleId\":\"r1\",\"realmId\":\"s1\"}"));
            // With nobody signed in, both pay flows give the same onFail line with code 80015; the
            // signed-in test gets "onFail -2 not paid" from the same calls.
            assertEquals(List.of("onFail 80015 sdk token is invalid"), sdk("launchPayFlow", "{\"productId\":\"gem60\"}"));
            assertEquals(List.of("onFail 80015 sdk token is invalid"),
                    sdk("launchPayFlowWithPrice", "{\"productId\":\"gem60\",\"price\":600}"));
            assertEquals(List.of("onFailure 307024 The current version does not support jumping to game community"),
                    sdk("jumpToGameCommunity", ""));
            // Without the account app's service, the background-download calls set nothing and return.
            assertEquals(List.of("returned"), sdk("setKeepBackgroundDownload", ""));
            assertEquals(List.of("returned"), sdk("setFinishBackgroundDownload", ""));
            // Each billing query reaches the billing client with its own action, whose Task answers.
            String[][] tasks = {{"getProductInfo", "msg_get_product_info"}, {"obtainOwnedPurchases", "msg_get_owned_purchased"},
                    {"obtainOwnedPurchaseRecord", "msg_get_owned_purchase_record"}, {"consumeProduct", "msg_consume_product"},
                    {"cancelSubscriptionProduct", "msg_cancel_subscription_product"}, {"checkEnvReady", "msg_check_env_ready"}};
            // Each query must give exactly one answer: an onFailure line ending in that query's
            // action name. The code in between is not compared.
            for (String[] task : tasks) {
                List<String> answers = sdk(task[0], "{}");
                assertEquals(task[0], 1, answers.size());
                assertTrue(answers.get(0), answers.get(0).startsWith("onFailure ") && answers.get(0).endsWith(task[1]));
            }
            // No exit dialog is configured: the route answers 3 and the activity tracker ends the game; a sixth exit
            // within two seconds is refused at once with 1.
            assertEquals(List.of("onExit 1", "onExit 3", "onExit 3", "onExit 3", "onExit 3", "onExit 3"), sdk("exit", "", 6));
            // The route answered 3 with no dialog, so the activity is finishing.
            assertTrue(AppActivity.activity.isFinishing());
        }
    }
}
