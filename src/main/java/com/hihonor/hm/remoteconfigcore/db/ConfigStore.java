/*
 * Wraps one SharedPreferences file per appId: save writes every item as a string, getAll reads
 * them back as ConfigItems, and clear empties the file.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cached config items of one appId, kept in a private preferences file.
 */
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context, String appId) {
        prefs = context.getSharedPreferences("remote_config_items_" + appId, Context.MODE_PRIVATE);
    }

    public List<ConfigItem> getAll() {
        List<ConfigItem> items = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // String.valueOf turns each stored value into text; because save writes only strings,
            // the values come back unchanged.
            items.add(new ConfigItem(entry.getKey(), String.valueOf(entry.getValue())));
        }
        return items;
    }

    public void clear() {
        // commit writes synchronously, so the file is already empty when clear returns.
        prefs.edit().clear().commit();
    }

    public void save(List<ConfigItem> items) {
        SharedPreferences.Editor edit = prefs.edit();
        for (ConfigItem item : items) {
            edit.putString(item.getKey(), item.getValue());
        }
        edit.commit();
    }
}
