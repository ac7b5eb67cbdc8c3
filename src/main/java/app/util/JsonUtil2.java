package app.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonUtil2 {

    /**
     * Gives null both when the field is missing and when it holds an empty object.
     */
    public static JSONObject getNonEmptyObject(JSONObject json, String field) {
        JSONObject object = null;
        try {
            object = json.optJSONObject(field);
            return (object == null || object.length() <= 0) ? null : object;
        } catch (Exception e) {
            Logger2.error("JSONUtil", e.getMessage());
        }
        return object;
    }

    /**
     * Only the first character is checked. Leading whitespace makes the text count as an object.
     */
    public static boolean isJsonArrayString(String json) {
        return !TextUtils.isEmpty(json) && json.startsWith("[");
    }



    public static final boolean isEmptyArray(JSONArray arr) {
        return arr == null || arr.length() <= 0;
    }

    public static boolean isEmptyObject(JSONObject obj) {
        return obj == null || obj.length() <= 0;
    }


    /**
     * Gives null for a missing field or an empty array, and never returns an empty array.
     */
    public static JSONArray getNonEmptyArray(JSONObject json, String key) {
        JSONArray array = null;
        try {
            array = json.optJSONArray(key);
            return (array == null || array.length() <= 0) ? null : array;
        } catch (Exception e) {
        }
        return array;
    }

}
