package app.sdk.security.crypto.core.cipher;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-GCM decryption of data laid out as a 12-byte IV followed by the cipher text and its tag. */
public final class CipherUtil {
    private CipherUtil() {
    }

    public static byte[] decrypt(byte[] data, byte[] key, byte[] aad) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        cipher.updateAAD(aad);
        return cipher.doFinal(Arrays.copyOfRange(data, 12, data.length));
    }
}
