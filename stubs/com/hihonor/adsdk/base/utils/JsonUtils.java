// Stand-in for the platform ad SDK's JSON helper (com.hihonor.adsdk): hands on to Gson.
package com.hihonor.adsdk.base.utils;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object value) {
        return new Gson().toJson(value);
    }
}
