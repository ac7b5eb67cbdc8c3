/*
 * Launches the app the way the Android launcher does, loading the MAIN/LAUNCHER intent's component
 * class by name. It then checks that the started activity becomes AppActivity.activity, with both
 * ad containers attached directly to its content view and the channel string set.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launcherStartsTheGameWithAdContainersAndChannel() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so the checks below see the activity as a player
        // would.
        Activity started = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertSame(started, AppActivity.activity);
        View content = started.findViewById(android.R.id.content);
        assertSame(content, AppActivity.activity.containerBanner.getParent());
        assertSame(content, AppActivity.activity.containerInser.getParent());
        assertEquals("honorApk", androidLocalStore.adPlatform);
    }
}
