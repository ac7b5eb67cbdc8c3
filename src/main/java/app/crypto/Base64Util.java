/*
 * Converts between bytes and Base64 text; the first two methods delegate to the shared Codec, the
 * third uses Android's Base64 with no line breaks.
 */
package app.crypto;

import android.util.Base64;

import app.codec.Codec;

public class Base64Util {
    public static String encodeToBase64(byte[] input) {
        return Codec.getEncoder().encode(input);
    }

    public static byte[] decodeFromBase64(String input) {
        return Codec.getDecoder().decode(input);
    }

    public static String encodeNoWrap(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
