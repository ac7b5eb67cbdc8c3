package app.util;

import android.content.res.Resources;
import android.util.Base64;

import app.context.AppContext;

import com.wbsk.CryptoTool;

import org.json.JSONObject;

public abstract class CipherUtil {
    public static String encryptKey;
    public static String decryptKey;
    public static byte[] iv;

    static {
        // Keys load when the class loads. If loading fails, the keys stay null and encryption
        // calls fail when used.
        loadKeys();
    }

    public static String encryptBase64(String plainText) {
        return Base64.encodeToString(CryptoTool. laesEncryptByteArr(plainText.getBytes(), encryptKey, iv),Base64.NO_WRAP);
    }

    public static byte[] encryptBytes(byte[] src, byte[] bArray) {
        return CryptoTool. laesEncryptByteArr(src, encryptKey, bArray);
    }

    public static String decryptBase64(String base64CipherText) {
        try {
            byte[] plainText = CryptoTool. laesDecryptByteArr(Base64.decode(base64CipherText,Base64.NO_WRAP),
                    decryptKey, iv);
            // Decoded with the platform default charset, which matches the getBytes call in
            // encryptBase64.
            return new String(plainText);
        } catch (Exception e) {
            Logger2.error("Cipher", "aesDecryptStringWithBase64 error：" + e.getMessage());
        }
        return null;
    }

    public static byte[] decryptBytes(byte[] src, byte[] aBytes) {
        return CryptoTool. laesDecryptByteArr(src, decryptKey, aBytes);
    }

    public static boolean loadKeys() {
        try {
            Resources resources = AppContext.INSTANCE.getAppContext().getResources();
            byte[] bsKey = com.misarel.hook.c_2.i(resources,"bg_hihonor_k_config");
            // A missing or empty resource leaves the keys unset and returns false.
            if (bsKey != null && bsKey.length > 0) {
                JSONObject jo = new JSONObject(new String(bsKey));
                encryptKey = jo.optString("e");
                decryptKey = jo.optString("d");
                // The IV uses the platform default charset, the same one decryptBase64 uses when
                // it decodes the plain text.
                iv = jo.optString("i").getBytes();
                return true;
            }
        } catch (Exception e) {
            Logger2.infoRaw("Cipher", "init key error：" + e.getMessage());
        }
        return false;

    }
}
