/*
 * Serializable bean holding one system public key string.
 */
package app.net.response;

import java.io.Serializable;

public class SystemKeyBean implements Serializable {
    private String systemPublicKey;

    /**
     * Java serialization stores the field systemPublicKey, not the accessor name.
     */
    public String getSystemKey() {
        return systemPublicKey;
    }

    public void setSystemKey(String systemPublicKey) {
        this.systemPublicKey = systemPublicKey;
    }
}
