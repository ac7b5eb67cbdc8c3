package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game: the launcher activity as Android finds and launches it, then the JS calls named by
 * -Dgame.calls (a file, or - for standard input), one per line, through the stand-in engine's bridge.
 * Without the property the game only starts. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        System.out.println("[game] started " + launch.getComponent().getShortClassName()
                + ", channel " + androidLocalStore.adPlatform);
        String calls = System.getProperty("game.calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        try (BufferedReader in = "-".equals(calls)
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(Paths.get(calls), StandardCharsets.UTF_8)) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                Cocos2dxJavascriptJavaBridge.callStaticMethod(line);
                shadowOf(Looper.getMainLooper()).idle();
                CountDownLatch done = new CountDownLatch(1);
                AppActivity.activity.runOnGLThread(done::countDown);
                done.await();
            }
        }
    }
}
