/*
 * Encrypts bytes into an EncryptedPayload and decrypts them back, after init.
 */
package app.net.request;

public interface PayloadCodec {
    void init();
    byte[] decrypt(EncryptedPayload payload);
    EncryptedPayload encrypt(byte[] plainContent);
}
