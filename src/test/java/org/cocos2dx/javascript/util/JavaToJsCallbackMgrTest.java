package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests that Java's replies to JS reach evalString on the GL thread as one escaped string. start()
 * swaps System.out for a stream that records each printed "window." line together with the name of
 * the printing thread, and builds AppActivity. reply() checks the thread and the call's shape,
 * takes out the quoted literal, undoes its escaping and parses the JSON. restore() puts System.out
 * back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaToJsCallbackMgrTest {
    /** What evalString printed, each line tagged with the thread that printed it. */
    private final List<String> printed = new ArrayList<>();
    private final PrintStream stdout = System.out;

    @Before
    public void start() {
        System.setOut(new PrintStream(new ByteArrayOutputStream()) {
            @Override
            public synchronized void println(String s) {
                if (s.startsWith("window.")) { // the ad SDK start prints its own lines
                    printed.add(Thread.currentThread().getName() + " " + s);
                }
            }
        });
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    private JSONObject reply(int i) {
        String line = printed.get(i);
        assertEquals("GLThread window.AndroidSys.NativeCallBackToJs('", line.substring(0, line.indexOf('\'') + 1));
        // The literal runs from just after the first quote to just before the closing "')", which
        // is the last two characters.
        String literal = line.substring(line.indexOf('\'') + 1, line.length() - 2);
        // Example: a'b\c is sent as a\'b\\c and these two replacements turn it back into a'b\c.
        return JSON.parseObject(literal.replace("\\'", "'").replace("\\\\", "\\"));
    }

    @Test
    public void jsCallRepliesThroughEvalStringOnGlThread() throws Exception {
        Cocos2dxJavascriptJavaBridge.callStaticMethod(
                "org/cocos2dx/javascript/util/JavaToJsCallbackMgr resHonorLySDK (I)V 1");

        // No wait is made: the reply is already printed by the time the bridge call returns.
        assertEquals(1, printed.size());
        JSONObject reply = reply(0);
        assertEquals(1, reply.getIntValue("result"));
        assertEquals("honorLySDK", reply.getString("funcName"));
        assertEquals("", reply.getString("funcParam"));
    }

    @Test
    public void repliesFromTheUiThreadAreEscapedIntoTheJsStringOnGlThread() throws Exception {
        HashMap<String, Object> param = new HashMap<>();
        param.put("msg", "it's");
        // Called from the test's own thread, yet the printed lines must still carry the GL
        // thread's name.
        JavaToJsCallbackMgr.callBackToJS("showAdVideo", 0, "a'b\\c");
        JavaToJsCallbackMgr.callBackToJS("obj", 1, param);
        // A task queued after the two replies; once it has run on the GL thread, both replies have
        // been printed.
        CountDownLatch glIdle = new CountDownLatch(1);
        AppActivity.activity.runOnGLThread(glIdle::countDown);
        glIdle.await();

        assertEquals(2, printed.size());
        assertEquals("a'b\\c", reply(0).getString("funcParam"));
        // A map parameter arrives as a JSON object rather than a string, with its quote kept.
        assertEquals("it's", reply(1).getJSONObject("funcParam").getString("msg"));
    }
}
