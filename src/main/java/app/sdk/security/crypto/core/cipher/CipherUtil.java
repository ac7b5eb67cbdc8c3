/*
 * Splits the input at byte 12: the first 12 bytes are the GCM nonce, and the rest is decrypted and
 * checked against a 128-bit tag.
 */
package app.sdk.security.crypto.core.cipher;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM for the SDK's encrypted assets: the data is the 12-byte IV followed by the ciphertext and tag. */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] aad) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOf(data, 12)));
        // The AAD must equal what was bound at encryption, or doFinal throws AEADBadTagException.
        cipher.updateAAD(aad);
        return cipher.doFinal(data, 12, data.length - 12);
    }
}
