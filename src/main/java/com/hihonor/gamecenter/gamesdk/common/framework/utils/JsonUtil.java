/*
 * Wraps one shared Gson instance for converting objects to JSON and back; Date values are written
 * and read as "yyyy-MM-dd HH:mm:ss". toJson and jsonToBean pass Gson's behavior straight through,
 * including its exceptions. Both parse overloads return null for null or empty text and for
 * unparsable input, logging the error message through Logger2.errorWithCaller.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonUtil {

    @NotNull
    public static final JsonUtil INSTANCE = new JsonUtil();

    @NotNull
    private static final Gson gson;

    static {
        Gson created = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        Intrinsics.checkNotNullExpressionValue(created, "create(...)");
        gson = created;
    }

    private JsonUtil() {
    }

    @NotNull
    public final Gson getGson() {
        return gson;
    }

    @NotNull
    public final String toJson(@Nullable Object src) {
        String json = gson.toJson(src);
        Intrinsics.checkNotNullExpressionValue(json, "toJson(...)");
        return json;
    }

    @Nullable
    public final <T> T jsonToBean(@Nullable String json, @Nullable Class<T> cls) {
        // Unlike parse, malformed JSON here throws Gson's exception to the caller.
        if (gson != null) {
            return (T) gson.fromJson(json, cls);
        }
        return null;
    }

    @Nullable
    public final <T> T parse(@Nullable String str, @Nullable Class<T> cls) {
        T t = null;
        // TextUtils.isEmpty treats null and "" alike, so neither reaches Gson.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            t = (T) gson.fromJson(str, cls);
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            // A failure whose exception has no message is swallowed without any log line.
            if (localizedMessage != null) {
                Logger2.INSTANCE.errorWithCaller(localizedMessage);
            }
        }
        return t;
    }

    @Nullable
    public final <T> T parse(@Nullable String str, @Nullable Type type) {
        T t = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            t = (T) gson.fromJson(str, type);
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage != null) {
                Logger2.INSTANCE.errorWithCaller(localizedMessage);
            }
        }
        return t;
    }
}
