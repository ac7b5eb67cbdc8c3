/*
 * Immutable holder for one parsed config reply: status, message, items and version, each set once
 * in the constructor and returned unchanged by its getter.
 */
package com.hihonor.hm.remoteconfigcore.net;

import com.hihonor.hm.remoteconfigcore.db.ConfigItem;

import java.util.List;

/**
 * A parsed config reply: status code and message, the items and the config version.
 */
public class ConfigResponseBody {
    private final int statusCode;
    private final String statusMessage;
    private final List<ConfigItem> configItems;
    private final int configVersion;

    public ConfigResponseBody(int statusCode, String statusMessage, List<ConfigItem> configItems, int configVersion) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        // The reference is kept as given, so later changes to that list show through
        // getConfigItems.
        this.configItems = configItems;
        this.configVersion = configVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<ConfigItem> getConfigItems() {
        return configItems;
    }

    public int getConfigVersion() {
        return configVersion;
    }
}
