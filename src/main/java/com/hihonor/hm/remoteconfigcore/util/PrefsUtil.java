/*
 * Thin wrappers over one private SharedPreferences file named remote_config for reading and
 * writing string and int values. Each call fetches the preferences again. The getters return the
 * given default when the key is absent. The setters commit through apply, so later reads in this
 * process see the value at once while the disk write may finish later.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * 简单本地存储工具类
 */
public class PrefsUtil {

    public static String getString2(@NonNull Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("remote_config",
                Context.MODE_PRIVATE);
        String res;
        res = prefs.getString(key, defaultValue);
        return res;
    }

    public static void putString(@NonNull Context context, String key, String value) {
        SharedPreferences prefs = context
                .getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static int getInt2(@NonNull Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("remote_config",
                Context.MODE_PRIVATE);
        int res;
        // getInt throws ClassCastException if the key holds a value of another type, for example
        // one written by putString.
        res = prefs.getInt(key, defaultValue);
        return res;
    }

    public static void putInt(@NonNull Context context, String key, int value) {
        SharedPreferences prefs = context
                .getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.apply();
    }

}
