/*
 * Package-private Base64 decoding; malformed text throws IllegalArgumentException.
 */
package app.sdk.api.util;

import android.util.Base64;

/** Decodes key text given as Base64. */
final class EncodeUtil {
    private EncodeUtil() {
    }

    static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
