/*
 * Converts a 401 response body into a FailureInfo. It reads "code" and "message", not "msg", and
 * sets httpCode to 0, which the manager then overwrites with 401. Any exception yields codes -1
 * and "Network Error", so this deserializer never throws.
 */
package com.hihonor.hm.remoteconfigcore.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;

import java.lang.reflect.Type;

public class FailureInfoDeserializer implements JsonDeserializer<FailureInfo> {
    @Override
    public FailureInfo deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        try {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            int code = jsonObject.get("code").getAsInt();
            String message = jsonObject.get("message").getAsString();
            return new FailureInfo(0, code, message, null);
        } catch (Exception e) {
            return new FailureInfo(-1, -1, "Network Error", null);
        }
    }
}
