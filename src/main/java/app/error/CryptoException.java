/*
 * An IOException subtype that carries only a detail message.
 */
package app.error;

import java.io.IOException;

public class CryptoException extends IOException {
    public CryptoException(String detailMessage) {
        super(detailMessage);
    }
}
