/*
 * Tests the account app's install step. InstallHonorIdActivity.Companion.start launches
 * InstallHonorIdActivity for result from a game activity. If the APK exists, that activity
 * launches the package installer with a FileProvider content URI; if it is missing, it reports at
 * once. InstallCallback outcomes are recorded in call order. setUp must run first: it sets the app
 * context, registers fallbackCore under a binder key so that install reports get a success reply,
 * and clears FileProvider's cached roots.
 */
package com.hihonor.gamecenter.fallback.core.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import api.fallback.FallbackApiManager;

import app.activity.AppContextHolder;
import app.context.AppContext;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The account app's install step as the update client starts it once the APK is downloaded. */
@RunWith(RobolectricTestRunner.class)
public class InstallHonorIdActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds callback names in the order they fire, so the assertions check both which outcomes
     * arrive and their sequence.
     */
    final List<String> outcomes = new ArrayList<>();
    Activity game;

    /** Plays the in-process fallback core (not in the build), which takes the install reports and accepts each. */
    final ICaller.CallerStub fallbackCore = new ICaller.CallerStub() {
        @Override
        public void send(Message2 message, ICallback callback) throws RemoteException {
            // Every message gets SUCCESS_RESULT with an "ok" MessageStringBean under
            // msg_body_data, whatever its type, so no report ever fails.
            Bundle answer = new Bundle();
            answer.putParcelable("msg_body_data", new MessageStringBean("ok"));
            callback.onResult(ApiException.SUCCESS_RESULT, answer);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.initialize(app);
        AppContextHolder.instance.setAppContext(app);
        // This has to happen before any activity starts, so that reports sent during the install
        // step reach fallbackCore.
        FallbackApiManager.INSTANCE.registerBinder("fallback_gcjoint_binder_key", fallbackCore);
        // Each test gets a new files dir, but FileProvider keeps the first one it saw per authority.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it must be made accessible, and get(null) reads the
        // static map.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // A plain activity that has been set up, so it can start the step for result and
        // Robolectric records that start on its shadow.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<InstallHonorIdActivity> startInstall(String filePath) {
        // The 5L is the version being asked for, as the cancelled-installer check notes. Path,
        // true and "key-1" are passed as they are.
        InstallHonorIdActivity.Companion.start(5L, game, filePath, true, "key-1", new InstallCallback() {
            @Override
            public void onInstalled() {
                outcomes.add("installed");
            }

            @Override
            public void onNotInstalled() {
                outcomes.add("not installed");
            }

            @Override
            public void onFailed() {
                outcomes.add("failed");
            }
        });
        // Robolectric only records the started intent. The step activity is built from that intent
        // by hand, after checking that it targets InstallHonorIdActivity.
        Intent step = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(InstallHonorIdActivity.class.getName(), step.getComponent().getClassName());
        // Only create() runs, so onCreate alone decides whether the installer is launched or the
        // outcome is reported at once.
        return Robolectric.buildActivity(InstallHonorIdActivity.class, step).create();
    }

    @Test
    public void theApkGoesToTheInstallerAndTheOutcomeIsReportedOnItsReturn() throws Exception {
        File dir = new File(app.getFilesDir(), "download");
        dir.mkdirs();
        File apk = new File(dir, "com.hihonor.id.apk");
        // The file sits under files/download, which the FileProvider maps to the "download"
        // segment of the URI. Three bytes are enough because the step only needs the file to
        // exist.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});

        InstallHonorIdActivity step = startInstall(apk.getPath()).get();
        ShadowActivity.IntentForResult installer = shadowOf(step).getNextStartedActivityForResult();
        assertEquals("application/vnd.android.package-archive", installer.intent.getType());
        assertEquals("content://org.cocos2dx.javascript.gcjoint.fileprovider/download/com.hihonor.id.apk",
                installer.intent.getData().toString());
        // Nothing is reported while the installer is open. Outcomes arrive only when its result
        // comes back.
        assertTrue(outcomes.isEmpty());

        // The installer closes and the account app is still not there (version 5 was asked for).
        shadowOf(step).receiveResult(installer.intent, Activity.RESULT_CANCELED, null);
        // A cancelled installer with the app still absent gives onNotInstalled and then onFailed,
        // in that order, and the step finishes itself.
        assertEquals(List.of("not installed", "failed"), outcomes);
        assertTrue(step.isFinishing());
    }

    @Test
    public void aMissingApkIsReportedAtOnceWithoutTheInstaller() {
        // This path is never created, so the step sees no APK.
        ActivityController<InstallHonorIdActivity> controller = startInstall(new File(app.getFilesDir(), "none.apk").getPath());
        InstallHonorIdActivity step = controller.get();
        // No installer intent was started.
        assertNull(shadowOf(step).getNextStartedActivityForResult());
        assertEquals(List.of("not installed", "failed"), outcomes);
        assertTrue(step.isFinishing());
        // the page's end reports nothing more
        controller.destroy();
        assertEquals(List.of("not installed", "failed"), outcomes);
    }
}
