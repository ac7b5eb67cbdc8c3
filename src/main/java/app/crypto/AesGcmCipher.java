/*
 * Runs AES in GCM mode with a caller-supplied raw key and returns null instead of throwing on any
 * failure. encrypt and decrypt work together through EncryptedPayload. The IV goes in the
 * cipherText field and the ciphertext in the signature field, and EcdhCryptoProvider reads the two
 * fields back in that same order.
 */
package app.crypto;

import android.util.Base64;

import app.net.request.EncryptedPayload;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesGcmCipher {


    /**
     * No IV is passed to init, so the provider generates a random one. A key that is not 16, 24 or
     * 32 bytes makes the SecretKeySpec or init call throw, which leads to a logged error and a
     * null result.
     */
    public static EncryptedPayload encrypt(byte[] key, byte[] input) {
        EncryptedPayload cryptoItem = new EncryptedPayload();
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);

            // The IV can only be read after init, because encrypt mode without parameters creates
            // it at that point.
            byte[] iv = cipher.getIV();
            byte[] ciphertext = cipher.doFinal(input, 0, input.length);

            cryptoItem.setCipherText(iv);
            cryptoItem.setSignature(ciphertext);
            return  cryptoItem;
        } catch(Exception e) {
            CryptoLog.logError("Exception happened when encrypt,check the key or message");
        }
        return null;
    }


    /**
     * The iv must be the one produced by encrypt, and the 128-bit tag length matches the provider
     * default used there. An authentication failure or a bad key ends in a logged error and null.
     */
    public static byte[] decrypt(byte[] iv, byte[] key, byte[] input) {
        try {

            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            GCMParameterSpec gcmSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, gcmSpec);

            // the input arrives Base64-encoded
            byte[] inputDecode = Base64.decode(input, Base64.DEFAULT);
            byte[] decrypted = cipher.doFinal(inputDecode, 0, inputDecode.length);

            return decrypted;
        } catch (Exception e) {
            CryptoLog.logError("Exception happened when decrypt");
        } catch(OutOfMemoryError e) {
            CryptoLog.logError("OutOfMemoryError happened when decrypt");
            System.gc();
        }
        return null;
    }
}
