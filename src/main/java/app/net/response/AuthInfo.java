/*
 * Read-only bundle of a name, id, key and CryptoContextInfo, set once in the constructor and
 * exposed only through getters.
 */
package app.net.response;

import app.context2.CryptoContextInfo;

public class AuthInfo {

    private String name;

    private String key;

    private String id;

    private CryptoContextInfo info;

    /**
     * Arguments come in the order name, id, key, info; id and key are both strings, so swapping
     * them still compiles.
     */
    public AuthInfo(
            String name,
            String id,
            String key,
            CryptoContextInfo info) {
        this.name = name;
        this.id = id;
        this.key = key;
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public CryptoContextInfo getInfo() {
        return info;
    }
}
