/*
 * Encrypts and decrypts strings with AES in GCM mode and carries the result as Base64 text.
 * encryptWithKey gets a key from getSecretKey, lets the cipher pick a fresh IV, and writes the IV
 * length, the IV and the ciphertext into one buffer; decryptWithKey reads the same layout back.
 * The public encrypt and decrypt both pass the fixed string "AES_KEY_16_BYTES" with the key-store
 * flag off, so on every API level the key is built from that string's UTF-8 bytes. Any failure is
 * logged and returned as an empty string.
 */
package sdk.helper;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class GcmCipher {
    @NotNull
    public static final GcmCipher INSTANCE;
    
    private GcmCipher() {
        super();
    }
    
    /**
     * s is the plain text, s2 is the key string or key-store alias, and b selects the key-store
     * path in getSecretKey.
     */
    private final String encryptWithKey(final String s, final String s2, final boolean b) {
        try {
            final Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE; with no parameters given, the cipher generates a random IV
            // and uses a 128-bit tag.
            instance.init(1, this.getSecretKey(s2, b));
            final byte[] iv = instance.getIV();
            final byte[] bytes = s.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue((Object)bytes, "this as java.lang.String).getBytes(charset)");
            final byte[] doFinal = instance.doFinal(bytes);
            // payload layout: IV length (int), IV, ciphertext
            final ByteBuffer allocate = ByteBuffer.allocate(iv.length + 4 + doFinal.length);
            // Example: a 12-byte IV and a 3-byte message give 3 + 16 tag bytes of ciphertext, so
            // the buffer holds 4 + 12 + 19 = 35 bytes. putInt writes the length big-endian.
            allocate.putInt(iv.length);
            allocate.put(iv);
            allocate.put(doFinal);
            final byte[] array = allocate.array();
            Intrinsics.checkNotNullExpressionValue((Object)array, "array(...)");
            // Base64 flag 0 is DEFAULT, which inserts line breaks in long output; fromBase64
            // decodes with the same flag.
            return this.toBase64(array);
        }
        catch (final Exception ex) {
            SDKLog.INSTANCE.e("encrypt Exception: " + ex.getMessage());
            return "";
        }
    }
    
    private final String toBase64(final byte[] array) {
        final String encodeToString = Base64.encodeToString(array, 0);
        Intrinsics.checkNotNullExpressionValue((Object)encodeToString, "encodeToString(...)");
        return encodeToString;
    }
    
    /**
     * Below API 23 KeyGenParameterSpec does not exist, so the raw-bytes key is used whatever b
     * says. SecretKeySpec accepts most byte lengths, but the AES cipher rejects any key that is
     * not 16, 24 or 32 bytes. The sixteen characters used by encrypt and decrypt yield 16 bytes,
     * an AES-128 key.
     */
    private final SecretKey getSecretKey(final String s, final boolean b) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        if (Build.VERSION.SDK_INT < 23) {
            final Charset utf_8 = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue((Object)utf_8, "UTF_8");
            final byte[] bytes = s.getBytes(utf_8);
            Intrinsics.checkNotNullExpressionValue((Object)bytes, "this as java.lang.String).getBytes(charset)");
            return (SecretKey)new SecretKeySpec(bytes, "AES");
        }
        if (!b) {
            final Charset charset = StandardCharsets.UTF_8;
            Intrinsics.checkNotNullExpressionValue((Object)charset, "UTF_8");
            final byte[] bytes2 = s.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue((Object)bytes2, "this as java.lang.String).getBytes(charset)");
            return (SecretKey)new SecretKeySpec(bytes2, "AES");
        }
        // the string serves as the key alias in the Android key store
        final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        // The key store has to be loaded, here with no parameters, before getKey can be called.
        instance.load(null);
        final Key key = instance.getKey(s, null);
        SecretKey secretKey;
        if (key == null) {
            final KeyGenerator instance2 = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 is PURPOSE_ENCRYPT | PURPOSE_DECRYPT. The key is generated on the first
            // use of an alias and found by getKey afterwards, and it is limited to GCM with no
            // padding to match the cipher transformation.
            instance2.init(new KeyGenParameterSpec.Builder(s, 3).setBlockModes(new String[] { "GCM" }).setEncryptionPaddings(new String[] { "NoPadding" }).build());
            secretKey = instance2.generateKey();
            Intrinsics.checkNotNull((Object)secretKey);
        }
        else {
            secretKey = (SecretKey)key;
        }
        return secretKey;
    }
    
    /**
     * Reverses encryptWithKey: s is the Base64 payload, and s2 and b select the key exactly as for
     * encryption, so both sides must pass the same pair.
     */
    private final String decryptWithKey(final String s, final String s2, final boolean b) {
        try {
            final Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
            final SecretKey secretKey = this.getSecretKey(s2, b);
            final ByteBuffer wrap = ByteBuffer.wrap(this.fromBase64(s));
            // The 4-byte length prefix is read big-endian and capped at 61858764 before
            // allocation. A length larger than the bytes left makes get throw
            // BufferUnderflowException, and a negative one fails the allocation; both end in the
            // catch below.
            final byte[] array = new byte[kotlin.ranges.RangesKt.coerceAtMost(wrap.getInt(), 61858764)];
            wrap.get(array);
            final byte[] array2 = new byte[wrap.remaining()];
            wrap.get(array2);
            // Mode 2 is DECRYPT_MODE, and the 128-bit tag length matches the default used when
            // encrypting. doFinal throws AEADBadTagException if the ciphertext, IV or key do not
            // match.
            instance.init(2, secretKey, new GCMParameterSpec(128, array));
            final byte[] doFinal = instance.doFinal(array2);
            Intrinsics.checkNotNullExpressionValue((Object)doFinal, "doFinal(...)");
            return new String(doFinal, Charsets.UTF_8);
        }
        catch (final Exception ex) {
            SDKLog.INSTANCE.e("decrypt Exception: " + ex.getMessage());
            return "";
        }
    }
    
    private final byte[] fromBase64(final String s) {
        final byte[] decode = Base64.decode(s, 0);
        Intrinsics.checkNotNullExpressionValue((Object)decode, "decode(...)");
        return decode;
    }
    
    @NotNull
    public final String encrypt(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "data");
        // An empty result means encryption failed.
        return this.encryptWithKey(s, "AES_KEY_16_BYTES", false);
    }
    
    @NotNull
    public final String decrypt(@NotNull final String s) {
        Intrinsics.checkNotNullParameter((Object)s, "data");
        return this.decryptWithKey(s, "AES_KEY_16_BYTES", false);
    }
    
    static {
        INSTANCE = new GcmCipher();
    }
}
