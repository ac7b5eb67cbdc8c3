/*
 * Encrypts a string for sending with RSA. Each call parses the Base64 X.509 key text, encrypts the
 * UTF-8 bytes in one PKCS#1 v1.5 block and returns Base64 text. Nothing is cached between calls.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * RSA encryption of user data with a public key given as Base64 X.509 text (RealNameAuth encrypts
 * the ID number with the bundled key game_sdk_public_key).
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /**
     * Returns the Base64 cipher text, or an empty string when the key is missing or unusable, so no
     * plain ID number is ever sent in its place.
     */
    public static String encrypt(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey)));
            // All data goes through one block, so it must fit: a 2048-bit key takes at most 245
            // UTF-8 bytes (256 minus 11), and longer input ends in the empty string.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            SDKLog.INSTANCE.e("CryptoUtil", "encrypt failed: " + e);
            return "";
        }
    }
}
