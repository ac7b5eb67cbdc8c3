/*
 * Tests that JsNativeCall bridge calls from a started game each come back to JS as one
 * NativeCallBackToJs line. The test starts GameBackendStandIn at the app's URL, then marks the
 * device online and launches the game through GameRun before any call. js() builds the call's
 * JSON, captures System.out, settles until a reply line appears or 20 s pass, and keeps only the
 * reply lines.
 */
package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import backend.GameBackendStandIn;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JS side's JsNativeCall, from the game's start: each call reaches its part and JS gets its answer. */
@RunWith(RobolectricTestRunner.class)
public class JsToJavaCallbackMgrTest {
    private static final String CALL = "org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall (Ljava/lang/String;)V ";

    /**
     * Runs the JS call as the engine does, plays the host until the app is quiet and JS has its answer (the SDK's
     * worker threads may be quiet on the main looper for a while; 20 s at most), and returns the replies to JS.
     */
    private static List<String> js(String funcName, String funcParam) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Cocos2dxJavascriptJavaBridge.callStaticMethod(
                    CALL + "{\"funcName\":\"" + funcName + "\",\"funcParam\":\"" + funcParam + "\"}");
            GameRun.settle();
            // Stops at the first reply line; replies printed after it are not waited for.
            for (long end = System.currentTimeMillis() + 20_000;
                    !out.toString("UTF-8").contains("window.AndroidSys") && System.currentTimeMillis() < end; ) {
                GameRun.settle();
            }
        } finally {
            System.setOut(old);
        }
        List<String> replies = new ArrayList<>();
        for (String line : out.toString("UTF-8").split("\n")) {
            if (line.startsWith("window.AndroidSys")) {
                replies.add(line);
            }
        }
        return replies;
    }

    private static String reply(String funcName, int result) {
        // For example, reply("honorLySDK", 0) gives
        // window.AndroidSys.NativeCallBackToJs('{"result":0,"funcName":"honorLySDK","funcParam":""}').
        return "window.AndroidSys.NativeCallBackToJs('{\"result\":" + result + ",\"funcName\":\"" + funcName
                + "\",\"funcParam\":\"\"}')";
    }

    @Test
    public void jsCallsAnswerFromTheStartedGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            // Puts the device online and launches the game before any call, in the same order as
            // SdkCallsTest.start().
            GameRun.online();
            GameRun.launch();
            GameRun.settle();

            assertEquals(List.of(reply("skipYsxyCheck", 0)), js("skipYsxyCheck", ""));
            assertEquals(List.of(reply("showAdVideo", 1)), js("showAdVideo", ""));
            // No account is signed in: the SDK's init chain answers with its failure, and the game is not marked ready.
            assertEquals(List.of(reply("honorLySDK", 0)), js("honorLySDK", ""));
            // The failed init leaves the static isLySDKok flag false.
            assertFalse(androidLocalStore.isLySDKok);
        }
    }
}
