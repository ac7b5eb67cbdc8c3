/*
 * Carries an encrypted message as a signature and a cipher text, both raw bytes.
 */
package app.net.request;

public class EncryptedPayload {
    private byte[] signature;
    private byte[] cipherText;

    public void setCipherText(byte[] cipherText) {
        // Keeps the given array itself, not a copy.
        this.cipherText = cipherText;
    }

    public byte[] getCipherText() {
        return cipherText;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public byte[] getSignature() {
        return signature;
    }
}
