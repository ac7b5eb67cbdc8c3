/*
 * Encrypts and decrypts bytes with an AES-GCM key held in the Android Keystore under an alias,
 * with one shared instance per alias. Every call reloads the key from the Keystore and generates a
 * new one when the alias has no usable entry. Each ciphertext carries its own IV in a
 * length-prefixed header, so decrypt needs only the bytes from encrypt under the same alias. The
 * listed checked exceptions come back as null rather than being thrown.
 */
package app.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class KeystoreCipher {

    /**
     * Names the Keystore entry, and also serves as this instance's key in instances.
     */
    private String alias;

    private KeystoreCipher(String alias) {
        this.alias = alias;
    }

    /**
     * Shared cache of instances per alias, filled by getInstance.
     */
    private static ConcurrentHashMap<String, KeystoreCipher> instances = new ConcurrentHashMap<>();

    public static KeystoreCipher getDefault() {
        // Changing this alias string points at a different Keystore entry, and data written under
        // the old alias then cannot be decrypted.
        return getInstance("appAlis");
    }

    /**
     * A double check under the class lock means at most one instance is put for each alias, and
     * every caller then gets that same instance.
     */
    public static KeystoreCipher getInstance(String alias) {
        if(!instances.containsKey(alias)) {
            synchronized (KeystoreCipher.class) {
                if(!instances.containsKey(alias)) {
                    KeystoreCipher inst = new KeystoreCipher(alias);
                    instances.put(alias, inst);
                }
            }
        }
        return instances.get(alias);
    }

    /**
     * The AndroidKeyStore must be loaded with null before any entry is read. When the alias holds
     * no usable secret key, a new AES key for GCM with no padding is generated under it. That new
     * key replaces the entry, so anything encrypted with the previous key stops decrypting. The
     * listed keystore exceptions give null.
     */
    private SecretKey loadOrCreateKey() {
        try {
            KeyStore kStore = KeyStore.getInstance("AndroidKeyStore");
            kStore.load(null);
            KeyStore.SecretKeyEntry existEntry = (KeyStore.SecretKeyEntry) kStore.getEntry(alias, null);

            if (existEntry != null && existEntry.getSecretKey()!=null && !existEntry.getSecretKey().isDestroyed()) {
                return existEntry.getSecretKey();
            }
            CryptoLog.logErrorWithTag("getKeyFromKeystore", "re gen key..");
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder(
                            alias,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .build());
            return keyGenerator.generateKey();
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException
                | UnrecoverableEntryException | InvalidAlgorithmParameterException
                | NoSuchProviderException e) {
            return null;
        }
    }

    public byte[] encrypt(byte[] input) {
        try {
            SecretKey secretKey = loadOrCreateKey();
            if (secretKey != null) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Keystore keys require randomized encryption by default, so the IV must come from
                // init and cannot be supplied by the caller.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                byte[] iv = cipher.getIV();
                byte[] ciphered = cipher.doFinal(input);
                if (iv != null && ciphered != null) {
                    // layout: 4-byte IV length, IV, ciphertext
                    byte[] ret = new byte[4 + iv.length + ciphered.length];
                    // Must use the same byte order that ByteIntCodec.bytesToInt reads in decrypt.
                    System.arraycopy(ByteIntCodec.intToBytes(iv.length, 4 ), 0, ret, 0, 4);
                    System.arraycopy(iv, 0, ret, 4, iv.length);
                    System.arraycopy(ciphered, 0, ret, 4 + iv.length, ciphered.length);
                    return ret;
                }
            }
            return null;
        } catch (InvalidKeyException | NoSuchAlgorithmException
                | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException e) {
            return null;
        }
    }

    public byte[] decrypt(byte[] ciphered) {
        try {
            byte[] lenBytes = new byte[4];
            System.arraycopy(ciphered, 0, lenBytes, 0, 4);
            // The IV length comes from the header, so the IV size need not be fixed; the
            // ciphertext is everything after 4 + ivLen bytes.
            int ivLen = ByteIntCodec.bytesToInt(lenBytes);
            byte[] iv = new byte[ivLen];
            System.arraycopy(ciphered, 4, iv, 0, ivLen);
            byte[] enc = new byte[ciphered.length - 4 - ivLen];
            System.arraycopy(ciphered, 4 + ivLen, enc, 0, ciphered.length - 4 - ivLen);
            // If the key was regenerated since encryption, doFinal fails the tag check with
            // AEADBadTagException, a BadPaddingException, and the method returns null.
            SecretKey secretKey = loadOrCreateKey();

            if (secretKey != null) {
                Cipher decipher = Cipher.getInstance("AES/GCM/NoPadding");
                // The 128-bit tag length matches the Keystore default used by encrypt.
                decipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
                byte[] plain = decipher.doFinal(enc);
                return plain;
            }
            return null;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            return null;
        }
    }

}
