/*
 * Decrypts an asset file with CipherUtil, using a key decoded by EncodeUtil from the given string
 * plus a constant byte array. It returns the plaintext as a string in the platform default
 * charset.
 */
package app.sdk.api.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.sdk.security.crypto.core.cipher.CipherUtil;

public class SecretDecryptor {
    /**
     * Returns "" when the context is null, the key string is empty, or reading the asset or
     * decrypting it throws.
     */
    public static String decrypt(Context context, String filterStr, String secretKeyResource) {
        if (context == null) {
            Log.e("SkitAppUtil", "decrypt: context is null");
            return "";
        }
        if (TextUtils.isEmpty(secretKeyResource)) {
            Log.e("SkitAppUtil", "decrypt: data is empty");
            return "";
        }
        try {
            return new String(CipherUtil.decrypt(FileUtil.readAsset(context, filterStr), EncodeUtil.decode(secretKeyResource), "com.example.gamecenter.gcjointsdk".getBytes()));
        } catch (Exception e) {
            Log.e("SkitAppUtil", "decrypt: " + e.getMessage());
            return "";
        }
    }
}
