package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

import org.json.JSONObject;

public abstract class CacheStore {

    /**
     * Set when the class loads, so the app context must exist before CacheStore is first used.
     */
    public static SharedPreferences prefs = AppContext.INSTANCE.getAppContext().getSharedPreferences(
            AppContext.INSTANCE.getAppContext().getPackageName() + "_cache", Context.MODE_PRIVATE);

    public static int getInt(String key, int defValue) {
        // A value that cannot be parsed is deleted so the next read returns the default right
        // away.
        String value = getString(key, null);
        if (value == null)
            return defValue;
        else {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                remove2(key);
                return defValue;
            }
        }
    }

    public static boolean putInt(String key, int value) {
        return putString2(key, String.valueOf(value));
    }

    /**
     * Every value is stored as encrypted Base64 text, including numbers and JSON.
     */
    public static boolean putString2(String key, String value) {
        try {
            synchronized (CacheStore.class) {
                if (prefs == null) {
                    return false;
                }
                    value = CipherUtil.encryptBase64(value);
            }
            prefs.edit().putString(key, value).apply();
            return true;
        } catch (Exception e) {
            Logger2.errorThrowable(e);
            return false;
        }
    }

    public static boolean putJson(String key, JSONObject value) {
        return putString2(key, value.toString());
    }

    public static boolean putLong(String key, long value) {
        return putString2(key, String.valueOf(value));
    }

    public static long getLong(String key, long defValue) {
        String value = getString(key, null);
        if (value == null)
            return defValue;
        else {
            try {
                return Long.parseLong(value);
            } catch (Exception e) {
                remove2(key);
                return defValue;
            }
        }
    }

    public static JSONObject getJson(String key, JSONObject defValue) {
        String value = getString(key, null);
        if (value == null) return defValue;
        try {
            return new JSONObject(value);
        } catch (Exception e) {
            remove2(key);
            return defValue;
        }
    }

    public static String getString(String key, String defValue) {
        try {
            synchronized (CacheStore.class) {
                if (prefs == null) {
                    return defValue;
                }
                // Missing and empty entries both give the default.
                String value = prefs.getString(key, "");
                if (value.length() == 0) {
                    return defValue;
                }
                    // A failed decryption returns null, so callers receive the default, but the
                    // entry is not removed.
                    value = CipherUtil.decryptBase64(value);
                return value;
            }
        } catch (Exception e) {
            Logger2.errorThrowable(e);
            remove2(key);
            return defValue;
        }
    }

    public static void remove2(String key) {
        // Checks the context rather than prefs; prefs is used without a null check.
        if (AppContext.INSTANCE.getAppContext() != null)
            prefs.edit().remove(key).apply();

    }
}
