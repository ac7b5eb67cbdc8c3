package com.misarel.crypto;

import androidx.annotation.Keep;

/**
 * Kept so the name survives shrinking and the native method still binds.
 */
@Keep
public class NativeCipher {

    public static native byte[] ed(byte[] data, int keyidx, int keylen, boolean encrypt, int offset);

}
