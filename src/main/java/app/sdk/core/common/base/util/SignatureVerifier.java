/*
 * Streams the file through a MessageDigest in 8 KB chunks, renders the digest as lowercase hex and
 * compares it with the given text. Any exception during reading or hashing is logged and turns
 * into false.
 */
package app.sdk.core.common.base.util;

import app.sdk.api.util.DigestAlgorithm;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checks a downloaded file against the digest the server gave for it (hex).
 */
public final class SignatureVerifier {
    private static final String TAG = "SignatureVerifier";

    private SignatureVerifier() {
    }

    /** True when the file's digest equals sign; false when it differs or the file can't be read. */
    public static boolean verify(DigestAlgorithm algorithm, String sign, File file) {
        if (sign == null || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            // SHA256 is mapped to the JCA name SHA-256; other values pass their enum name, and an
            // unknown name throws and so yields false.
            MessageDigest digest = MessageDigest.getInstance(algorithm == DigestAlgorithm.SHA256 ? "SHA-256" : algorithm.name());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            // Case and surrounding whitespace are ignored, so uppercase hex with a trailing
            // newline still matches.
            return hex.toString().equalsIgnoreCase(sign.trim());
        } catch (Exception e) {
            SDKLog.INSTANCE.e(TAG, "verify failed: " + e.getMessage());
            return false;
        }
    }
}
