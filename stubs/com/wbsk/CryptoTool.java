// Stand-in for the crypto library behind app.util.CipherUtil (outside code, not served): AES-CBC with PKCS#5
// padding, the key being the given key text's bytes.
package com.wbsk;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoTool {
    private CryptoTool() {
    }

    public static byte[] laesEncryptByteArr(byte[] src, String key, byte[] iv) {
        return run(Cipher.ENCRYPT_MODE, src, key, iv);
    }

    public static byte[] laesDecryptByteArr(byte[] src, String key, byte[] iv) {
        return run(Cipher.DECRYPT_MODE, src, key, iv);
    }

    private static byte[] run(int mode, byte[] src, String key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(src);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
