/*
 * Wraps Android's Base64 in shared, stateless encoder and decoder objects that callers reach
 * through static getters.
 */
package app.codec;

import android.util.Base64;

/**
 * Base64 text codec: the encoder writes standard Base64 without line breaks, the decoder reads it.
 */
public final class Codec {
    private static final Encoder ENCODER = new Encoder();
    private static final Decoder DECODER = new Decoder();

    private Codec() {
    }

    public static Encoder getEncoder() {
        return ENCODER;
    }

    public static Decoder getDecoder() {
        return DECODER;
    }

    public static final class Encoder {
        public String encode(byte[] input) {
            return Base64.encodeToString(input, Base64.NO_WRAP);
        }
    }

    public static final class Decoder {
        public byte[] decode(String input) {
            // Decoding ignores the wrap flag, so text reads the same with or without line breaks;
            // malformed input throws IllegalArgumentException.
            return Base64.decode(input, Base64.DEFAULT);
        }
    }
}
