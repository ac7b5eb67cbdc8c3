package app.sdk.core.common.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import app.sdk.api.util.DigestAlgorithm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {
    private static File downloadedApk(byte[] content) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download");
        dir.mkdirs();
        File apk = new File(dir, "com.hihonor.id.apk");
        Files.write(apk.toPath(), content);
        return apk;
    }

    private static String sha256(byte[] content) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(content)) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void apkWithOtherSignIsRefused() throws Exception {
        byte[] content = "apk bytes".getBytes(StandardCharsets.UTF_8);
        File apk = downloadedApk(content);
        assertFalse(SignatureVerifier.verify(DigestAlgorithm.SHA256, sha256("other".getBytes(StandardCharsets.UTF_8)), apk));
        assertFalse(SignatureVerifier.verify(DigestAlgorithm.SHA256, sha256(content), new File(apk.getParent(), "missing.apk")));
    }

    @Test
    public void matchingApkIsHandedOutThroughTheFileProvider() throws Exception {
        byte[] content = "apk bytes".getBytes(StandardCharsets.UTF_8);
        File apk = downloadedApk(content);
        assertTrue(SignatureVerifier.verify(DigestAlgorithm.SHA256, sha256(content), apk));

        // The URI the installer intent carries: the manifest's provider and its paths.
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".gcjoint.fileprovider", apk);
        assertEquals("content://org.cocos2dx.javascript.gcjoint.fileprovider/download/com.hihonor.id.apk", uri.toString());
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("com.hihonor.id.apk", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(content.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
