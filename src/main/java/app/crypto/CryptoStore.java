/*
 * Keeps one process-wide SharedPrefsStore and uses it to persist byte arrays, encrypted with the
 * default KeystoreCipher and then Base64-encoded, plus a lazily created device UUID. init must run
 * first. Until then store is null, and each method either returns null or does nothing.
 */
package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.codec.Codec;

public class CryptoStore {

    private static SharedPrefsStore store;

    private static Context appContext;

    private static volatile boolean initialized = false;

    public static SharedPrefsStore getStore() {
        return store;
    }

    /**
     * Only the first call has any effect; later calls are ignored even when they pass a different
     * context.
     */
    public static void init(Context ctx) {
        if(initialized) {
            // 只初始化一次
            return;
        }

        appContext = ctx.getApplicationContext();

        store = new SharedPrefsStore(appContext);
        initialized = true;
    }

    public static void putEncryptedBytes(String key, byte[] value) {
        if(store == null) {
            return;
        }
        // If Keystore encryption returns null, nothing is written, so any earlier value under the
        // key stays in place.
        byte[] encrypted = KeystoreCipher.getDefault().encrypt(value);
        if(encrypted != null) {
            String cipheredText = Codec.getEncoder().encode(encrypted);
            store.putString(key, cipheredText);
        }
    }

    public static byte[] getEncryptedBytes(String key) {
        if(store == null) {
            return null;
        }
        String encrypted = store.getString(key, "");
        // A missing key reads back as "", which is treated as absent.
        if(TextUtils.isEmpty(encrypted)) {
            return null;
        }
        byte[] cipheredBytes =Codec.getDecoder().decode(encrypted);
        return KeystoreCipher.getDefault().decrypt(cipheredBytes);
    }

    private static volatile String deviceUuid = null;


    /**
     * Looks in the in-memory copy first, then the stored preference, and only then generates and
     * saves a random UUID, so the same value survives restarts.
     */
    public static String getDeviceUuid() {
        if(!TextUtils.isEmpty(deviceUuid)) {
            return deviceUuid;
        }

        if(store == null) {
            return null;
        }

        deviceUuid = store.getString("KEY_UUID", null);
        if(!TextUtils.isEmpty(deviceUuid)) {
            return deviceUuid;
        }

        deviceUuid = UUID.randomUUID().toString();
        store.putString("KEY_UUID", deviceUuid);
        return deviceUuid;
    }

    public static void removeEntry(String key) {
        if(store == null) {
            return;
        }
        store.remove(key);
    }
}
