/*
 * Implements PayloadCodec with AES-GCM, using a key from a RequestSerializer that is the
 * EcdhKeyManager singleton on API 26 and above. Below that no key source is set, so every call
 * returns null, and encrypt and decrypt also log an error. Each encrypt or decrypt asks the
 * serializer for the current key, and that request may start a fresh key exchange.
 */
package app.ecdh;

import android.os.Build;

import app.crypto.AesGcmCipher;
import app.crypto.CryptoLog;
import app.net.request.EncryptedPayload;
import app.net.request.PayloadCodec;
import app.net.request.RequestConfig;
import app.net.request.RequestSerializer;

public class EcdhCryptoProvider implements PayloadCodec {
    /**
     * Key source, which stays null below API 26.
     */
    private RequestSerializer clear = null;

    private RequestConfig httpContext = null;


    public EcdhCryptoProvider(RequestConfig httpContext) {
        this.httpContext = httpContext;
        if (Build.VERSION.SDK_INT >= 26) {
            clear = EcdhKeyManager.getInstance();
        }
    }

    @Override
    public void init() {
        if (clear == null) {
            return;
        }
        // Drops both the cached key and the stored key, so the next call runs a new exchange.
        clear.reset();
    }

    @Override
    public byte[] decrypt(EncryptedPayload cryptData) {
        if (clear == null) {
            CryptoLog.logError("ecdhKeyProvider is null when decrypt");
            return null;
        }
        if (cryptData == null) {
            CryptoLog.logError("CryptData is null when decrypt");
            return null;
        }
        // If no key can be obtained this is null, and AesGcmCipher.decrypt then fails and returns
        // null.
        byte[] key = clear.serialize(httpContext);
        // Passes getCipherText as the IV and getSignature as the data, matching how
        // AesGcmCipher.encrypt fills the payload.
        byte[] decrypted = AesGcmCipher.decrypt(cryptData.getCipherText(), key, cryptData.getSignature());
        return decrypted;
    }

    @Override
    public EncryptedPayload encrypt(byte[] data) {
        if (clear == null) {
            CryptoLog.logError("ecdhKeyProvider is null when encrypt");
            return null;
        }
        byte[] key = clear.serialize(httpContext);
        EncryptedPayload cryptoItm = AesGcmCipher.encrypt(key, data);
        return cryptoItm;
    }
}
