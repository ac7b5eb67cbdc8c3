/*
 * Checks that a downloaded package reaches the installer only when SignatureVerifier finds its
 * SHA-256 digest equal to the given sign. downloadedApk writes bytes under files/download, and
 * sha256 builds the uppercase hex digest used as the sign. installIfSigned chains verify and
 * ApkInstaller.installPackage with &&, so a refusal never calls the installer. The first test
 * shows that refusals start nothing. The second follows an accepted file through its FileProvider
 * URI into the started intent and reads it back through the content resolver.
 */
package app.sdk.core.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import app.activity.AppContextHolder;
import app.sdk.api.util.DigestAlgorithm;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import sdk.helper.ApkInstaller;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    /**
     * The download folder and file name reappear in the content URI the second test expects, so
     * changing either one changes that URI.
     */
    private static File downloadedApk(byte[] content) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download");
        dir.mkdirs();
        File apk = new File(dir, "com.hihonor.id.apk");
        Files.write(apk.toPath(), content);
        return apk;
    }

    /**
     * Two uppercase hex digits per byte, zero-padded: a byte of 10 gives 0A and a byte of -1 gives
     * FF, so a 32-byte digest becomes 64 characters.
     */
    private static String sha256(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(content)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    /** As the update client does once a download ends: only a file whose digest matches goes to the installer. */
    private static boolean installIfSigned(Activity activity, String sign, File apk, List<String> reports) {
        // Because && short-circuits, a failed verify never reaches installPackage and the reports
        // list stays empty.
        return SignatureVerifier.verify(DigestAlgorithm.SHA256, sign, apk)
                && ApkInstaller.INSTANCE.installPackage(activity, apk.getPath(), true, from -> {
                    reports.add(from);
                    return Unit.INSTANCE;
                });
    }

    @Test
    public void apkWithOtherSignIsRefusedAndStartsNothing() throws Exception {
        AppContextHolder.instance.setAppContext(RuntimeEnvironment.getApplication());
        byte[] content = "apk bytes".getBytes(StandardCharsets.UTF_8);
        File apk = downloadedApk(content);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reports = new ArrayList<>();
        // The sign is the digest of other bytes, so it cannot match this file.
        assertFalse(installIfSigned(activity, sha256("other".getBytes(StandardCharsets.UTF_8)), apk, reports));
        // A file that does not exist is refused, even with the correct digest.
        assertFalse(SignatureVerifier.verify(DigestAlgorithm.SHA256, sha256(content), new File(apk.getParent(), "missing.apk")));
        // Nothing was started on the application either, only checked here after both refusals.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("[]", reports.toString());
    }

    @Test
    public void matchingApkReachesTheInstallerThroughTheFileProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.instance.setAppContext(context);
        // Each test gets a new files dir, but FileProvider keeps the first one it saw per authority.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, hence setAccessible and get(null). Without clearing
        // it, the URI would resolve against an earlier test's folder.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        byte[] content = "apk bytes".getBytes(StandardCharsets.UTF_8);
        File apk = downloadedApk(content);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> reports = new ArrayList<>();
        assertTrue(installIfSigned(activity, sha256(content), apk, reports));

        // The installer intent: the manifest's provider and its paths, readable by the installer.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        Uri uri = started.getData();
        assertEquals("content://org.cocos2dx.javascript.gcjoint.fileprovider/download/com.hihonor.id.apk", uri.toString());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // No install permission granted yet: the account-app flow reports "1" and the system prompt takes over.
        assertEquals("[1]", reports.toString());
        // Querying the URI through the resolver shows that the provider maps it back to the
        // written file: both the display name and the byte length match.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("com.hihonor.id.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(content.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
