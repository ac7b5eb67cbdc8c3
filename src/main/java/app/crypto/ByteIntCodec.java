/*
 * Writes the lowest byte last: 0x01020304 with len 4 gives 01 02 03 04, and with len 2 it keeps
 * only 03 04.
 */
package app.crypto;

/**
 * Big-endian conversion between an int and its bytes, as KeystoreCipher writes the IV length.
 */
public class ByteIntCodec {
    public static byte[] intToBytes(int value, int len) {
        byte[] out = new byte[len];
        for (int i = len - 1; i >= 0; i--) {
            out[i] = (byte) value;
            value >>>= 8;
        }
        return out;
    }

    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        // Bytes before the last four shift out, and an empty array gives 0.
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
