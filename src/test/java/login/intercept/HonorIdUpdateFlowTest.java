/*
 * Follows the account-app update step. A newer account-app version is offered, the player
 * confirms, and the install page opens. Because Robolectric has no real installer, the test
 * registers the package at the offered version code itself and calls the page's onActivityResult
 * through reflection. JS is then expected to get 0, since the sign-in step that follows finds no
 * account.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;


import app.activity.ActivityTracker;
import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.update.InstallHonorIdActivity;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The init chain's account-app update step, from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class HonorIdUpdateFlowTest {
    /**
     * Returns the first tracked InstallHonorIdActivity that is not finishing, or null. Finishing
     * pages are skipped so the result is delivered to a live one.
     */
    private static Activity installer() {
        for (Activity activity : ActivityTracker.instance.getActivities()) {
            if (activity instanceof InstallHonorIdActivity && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Test
    public void offeredAccountAppIsDownloadedCheckedAndInstalled() throws Exception {
        System.setProperty("game.honorId.newVersion", "80400000");
        try (GameBackendStandIn backend = InitFlow.start()) {
            // init shows the install offer and waits for the player
            assertEquals(List.of(), InitFlow.play(InitFlow.HONOR_LY_SDK, null));
            Dialog offer = shown(null);
            // install: the apk comes from the loopback server, its SHA-256 matches, the system installer is asked
            List<String> lines = InitFlow.play(null, click(offer, "btn_single_confirm"));
            // The download and checksum run in the background, so the host plays until the page
            // appears or 20 s pass. The assertion below reports a miss.
            InitFlow.until(() -> installer() != null);
            Activity page = installer();
            assertTrue("install page started", page != null);
            // Registers the package as installed with the same version code that
            // game.honorId.newVersion offered.
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.hihonor.id";
            installed.versionCode = 80400000;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
            // onActivityResult is protected on Activity, so it is reached by reflection with
            // setAccessible. The values 302 and RESULT_OK are passed as the installer's answer.
            Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
            result.setAccessible(true);
            // the installer answers: the step goes on, and init answers JS (the sign-in step after it refuses: no account)
            lines = InitFlow.play(null, () -> {
                try {
                    result.invoke(page, 302, Activity.RESULT_OK, null);
                } catch (Exception e) {
                    // Reflection's checked exceptions are wrapped because Runnable.run cannot
                    // throw them.
                    throw new IllegalStateException(e);
                }
            });
            InitFlow.expect(lines, InitFlow.jsReply(0));

        } finally {
            System.clearProperty("game.honorId.newVersion");
        }
    }
}
