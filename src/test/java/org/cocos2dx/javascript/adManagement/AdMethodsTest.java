/*
 * Tests the game's ad calls on both channels, honorApk and vivoApk, by making bridge calls to
 * adMethods. It checks the replies printed for JS, the views added to the banner and interstitial
 * containers, and the toasts and logs. Each test launches the app's launcher activity. js() makes
 * each call, idles the main looper and then waits on the GL thread, so the reply queued there is
 * printed before the next call. The tests choose an ad's outcome through the ads.result property
 * (end, close or fail). They also set or reset androidLocalStore's static adPlatform and
 * bannerCountDown.
 */
package org.cocos2dx.javascript.adManagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's ad calls, from its start, as the JS side makes them through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AdMethodsTest {
    private static final String AD = "org/cocos2dx/javascript/adManagement/adMethods ";
    private static final String[] CHANNELS = {"honorApk", "vivoApk"};
    private AppActivity game;

    @Before
    public void startGame() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity from the package's launch intent and builds it with that
        // intent, as Android would start it; setup() takes it through to resumed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // AppActivity.activity is static and is read after the launch; the tests reach the
        // containers through it.
        game = AppActivity.activity;
        // bannerCountDown is static, so a cool-down left over from an earlier test would refuse
        // the first banner.
        androidLocalStore.bannerCountDown = 0;
    }

    @After
    public void clear() {
        // Cleared so the next test does not inherit an ad outcome.
        System.clearProperty("ads.result");
    }

    /** Runs the JS calls and returns the replies the app hands to the JS side. */
    private List<String> js(String... calls) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            for (String call : calls) {
                Cocos2dxJavascriptJavaBridge.callStaticMethod(AD + call);
                // Idling runs the main-thread work the call posted. The latch task then runs on
                // the GL thread after whatever was queued there before it, so the reply printed
                // there is already in the buffer.
                shadowOf(Looper.getMainLooper()).idle();
                CountDownLatch done = new CountDownLatch(1);
                game.runOnGLThread(done::countDown);
                done.await();
            }
        } finally {
            System.setOut(old);
        }
        List<String> replies = new ArrayList<>();
        for (String line : out.toString("UTF-8").split("\n")) {
            // Keeps only the replies handed to JS; any other printing is dropped.
            if (line.startsWith("window.AndroidSys")) {
                replies.add(line);
            }
        }
        return replies;
    }

    private static String reward(int result) {
        // For example, reward(1) is
        // window.AndroidSys.NativeCallBackToJs('{"result":1,"funcName":"showAdVideo","funcParam":""}'),
        // the exact line the tests compare.
        return "window.AndroidSys.NativeCallBackToJs('{\"result\":" + result
                + ",\"funcName\":\"showAdVideo\",\"funcParam\":\"\"}')";
    }

    @Test
    public void rewardVideoAnswersOnceOnBothChannels() throws Exception {
        for (String channel : CHANNELS) {
            androidLocalStore.adPlatform = channel;
            System.setProperty("ads.result", "end");
            // A watched video answers 1 exactly once; if it answered twice, the list would have
            // two lines.
            assertEquals(channel, List.of(reward(1)), js("rewardAd (Ljava/lang/String;Ljava/lang/String;)V 0 " + channel));
            System.setProperty("ads.result", "close");
            assertEquals(channel, List.of(reward(0)), js("rewardAd (Ljava/lang/String;Ljava/lang/String;)V 0 " + channel));
            // The closed video leaves videoIsEnd false, so the earlier end does not carry over.
            assertFalse(androidLocalStore.videoIsEnd);
        }
    }

    @Test
    public void bannerShowsAndIsRefusedWhileCoolingDown() throws Exception {
        for (String channel : CHANNELS) {
            androidLocalStore.adPlatform = channel;
            js("bannerAd (Ljava/lang/String;)V " + channel);
            assertEquals(channel, 1, game.containerBanner.getChildCount());
            View first = game.containerBanner.getChildAt(0);
            // Showing a banner starts the cool-down.
            assertTrue(androidLocalStore.bannerCountDown > 0);

            js("bannerAd (Ljava/lang/String;)V " + channel);
            // A call made during the cool-down keeps the same view instead of replacing it.
            assertSame(channel, first, game.containerBanner.getChildAt(0));

            // 31 s of looper time run the cool-down down to 0. The next call then puts a new view
            // in place of the old one, still as the only child.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals(0, androidLocalStore.bannerCountDown);
            js("bannerAd (Ljava/lang/String;)V " + channel);
            assertEquals(1, game.containerBanner.getChildCount());
            assertNotSame(channel, first, game.containerBanner.getChildAt(0));
            // Lets this banner's cool-down end too, so the next channel starts at 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        }
    }

    @Test
    public void interstitialOfEachTypeShowsAndFloatIconShows() throws Exception {
        for (String channel : CHANNELS) {
            androidLocalStore.adPlatform = channel;
            for (String type : new String[] {"0", "1", "2"}) {
                // Emptied first, so each of types 0, 1 and 2 must add its own view.
                game.containerInser.removeAllViews();
                js("inserAd (Ljava/lang/String;Ljava/lang/String;)V " + type + " " + channel);
                assertEquals(channel + " " + type, 1, game.containerInser.getChildCount());
            }
        }
        ViewGroup content = game.findViewById(android.R.id.content);
        // The float icon counts as one more child of the content root, not of an ad container.
        int before = content.getChildCount();
        js("floatIcon ()V");
        assertEquals(before + 1, content.getChildCount());
    }

    @Test
    public void failedLoadsAreToldAndTheGameGoesOn() throws Exception {
        System.setProperty("ads.result", "fail");
        for (String channel : CHANNELS) {
            androidLocalStore.adPlatform = channel;
            ShadowToast.reset();
            assertEquals(channel, List.of(reward(0)), js("rewardAd (Ljava/lang/String;Ljava/lang/String;)V 0 " + channel));
            // Besides answering 0, a failed reward load shows exactly this toast.
            assertEquals("广告加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            js("bannerAd (Ljava/lang/String;)V " + channel, "inserAd (Ljava/lang/String;Ljava/lang/String;)V 1 " + channel);
            assertEquals(0, game.containerBanner.getChildCount());
            assertEquals(0, game.containerInser.getChildCount());
            // Lets any cool-down pass before the next channel.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        }
        long failures = ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("onAdFailed")).count();
        // Six is three failed loads (reward, banner and interstitial) on each of the two channels.
        assertEquals(6, failures);
        assertFalse(game.isFinishing());
        System.setProperty("ads.result", "end");
        // After the failures, a reward video still answers 1.
        assertEquals(List.of(reward(1)), js("rewardAd (Ljava/lang/String;Ljava/lang/String;)V 0 vivoApk"));
    }
}
