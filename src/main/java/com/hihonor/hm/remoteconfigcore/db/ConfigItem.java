/*
 * Immutable key/value pair of remote config, with a nested parser that builds one from a JSON
 * object.
 */
package com.hihonor.hm.remoteconfigcore.db;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One remote config entry: a key and its value as text.
 */
public class ConfigItem {
    private final String key;
    private final String value;

    public ConfigItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static class ConfigItemParser {
        /**
         * Reads {"key": ..., "value": ...}; a value that is an object or array is kept as its JSON
         * text.
         */
        public static ConfigItem parse(String json) {
            try {
                JSONObject jo = new JSONObject(json);
                // A missing key throws, and the error is rethrown as IllegalArgumentException with
                // the input text; a missing value gives an empty string instead.
                return new ConfigItem(jo.getString("key"), jo.optString("value"));
            } catch (JSONException e) {
                throw new IllegalArgumentException("bad config item: " + json, e);
            }
        }
    }
}
