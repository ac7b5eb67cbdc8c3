/*
 * Turns a configuration response JSON object into a ConfigResponseBody for the 200 branch of
 * RemoteConfigManager. "code" and "msg" are required, "version" defaults to 0, and every element
 * of the "data" array becomes a ConfigItem. An error thrown here reaches the manager's
 * RuntimeException catch, which then reports a failure.
 */
package com.hihonor.hm.remoteconfigcore.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigResponseBodyDeserializer implements JsonDeserializer<ConfigResponseBody> {
    @Override
    public ConfigResponseBody deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) {

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // A missing "code" or "msg" yields null from get and throws a NullPointerException.
        int code = jsonObject.get("code").getAsInt();
        String msg = jsonObject.get("msg").getAsString();
        int version=0;
        // An absent version or a JSON null both leave 0, so {"code":0,"msg":"ok"} gives version 0
        // and an empty item list.
        if(jsonObject.has("version") && !jsonObject.get("version").isJsonNull()) {
            version=jsonObject.get("version").getAsInt();
        }

        List<ConfigItem> configItems = new ArrayList<>();
        JsonElement dataJsonArray = jsonObject.get("data");
        // A missing or non-array "data" leaves the list empty.
        if (dataJsonArray != null && dataJsonArray.isJsonArray()) {
            Iterator<JsonElement> jsonIterator = dataJsonArray.getAsJsonArray().iterator();
            while (jsonIterator.hasNext()) {
                JsonElement configObject = jsonIterator.next();
                // Each element is re-serialized to text and handed to ConfigItemParser.
                ConfigItem configItem = ConfigItem.ConfigItemParser.parse(configObject.toString());
                configItems.add(configItem);
            }
        }
        return new ConfigResponseBody(code, msg, configItems,version);
    }
}
