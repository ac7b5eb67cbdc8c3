/*
 * Builds signed JSON requests for remote configuration, sends them asynchronously with OkHttp, and
 * reports each outcome through the two listener interfaces. The constructor reads the host and
 * path settings from metadata. fetchConfig combines them with the device locale, OS version,
 * stored aaid and custom attribute list into a POST whose headers carry a signature over the body.
 * The response callback branches on the HTTP code: a parsed reply with status 0 replaces the
 * ConfigStore contents and the cached version in preferences, and one special code replays those
 * stored values instead. Failures go to the failure listener, or to the error log when none is
 * set, and instances come from Factory, whose environment setting decides which host a request
 * targets.
 */
package com.hihonor.hm.remoteconfigcore;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.db.ConfigStore;
import com.hihonor.hm.remoteconfigcore.gson.ConfigResponseBodyDeserializer;
import com.hihonor.hm.remoteconfigcore.gson.FailureInfoDeserializer;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;
import com.hihonor.hm.remoteconfigcore.util.MetaDataUtil;
import com.hihonor.hm.remoteconfigcore.util.PrefsUtil;
import com.hihonor.hm.remoteconfigcore.util.SignatureUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {

    /**
     * Country and language are captured once, when the instance is built, so later changes to the
     * default locale do not reach requests from this instance.
     */
    private final String country = Locale.getDefault().getCountry();
    private final String language = Locale.getDefault().getLanguage();
    private final String osVersion = "Android" + Build.VERSION.RELEASE;
    /**
     * Each entry is a map holding a "key" entry and a "value" entry, kept in insertion order.
     * Copy-on-write lets addCustomAttribute remove entries while it iterates, and lets fetchConfig
     * iterate while another thread adds.
     */
    private final List<Map<String, String>> customAttributes = new CopyOnWriteArrayList<>();
    private final Application application;
    private final String packageName;
    private final ConfigStore configStore;
    private final Environment environment;
    /**
     * Included in the request body only when greater than zero.
     */
    private int version = 0;
    private String uatHost;
    private String dr1Host;
    private String dr2Host;
    private String dr3Host;
    private String dr4Host;
    private String path;
    private String aaid;
    private OnSuccessListener onSuccessListener;
    private OnFailureListener onFailureListener;
    private final String versionName;
    private final String appId;
    private final String appSecret;
    private RemoteConfigManager(
            Application application,
            String appId,
            String versionName,
            String appSecret,
            String packageName,
            Environment environment) {
        this.application = application;
        this.packageName = packageName;
        this.appId = appId;
        this.appSecret = appSecret;
        this.versionName = versionName;
        this.environment = environment;
        this.configStore = new ConfigStore(application, appId);

        initHosts();
    }

    /**
     * -1 is the fallback passed to the preference lookup, so it is what callers get before any
     * status-0 response has stored a version.
     */
    private int getCacheVersion() {
        return PrefsUtil.getInt2(application, "cacheVersion", -1);
    }

    /**
     * The host is chosen by environment and the path is appended with no separator, so the host or
     * the path must carry the slash. DEFAULT and PRD both resolve to dr1Host, the same host as
     * PRD_DR1.
     */
    private String getRequestUrl() {
        switch (environment) {
            case DEFAULT:
            case PRD:
                return dr1Host + path;
            case UAT:
                return uatHost + path;
            case PRD_DR1:
                return dr1Host + path;
            case PRD_DR2:
                return dr2Host + path;
            case PRD_DR3:
                return dr3Host + path;
            case PRD_DR4:
                return dr4Host + path;
            default:
                return uatHost + path;
        }
    }

    /**
     * Runs once, from the constructor, so the hosts and path stay fixed for the instance's
     * lifetime. The aaid falls back to a freshly generated random string when preferences hold
     * none.
     */
    private void initHosts() {
        uatHost = MetaDataUtil.getUrlFromXml(application, "uat_host");
        dr1Host = MetaDataUtil.getUrlFromXml(application, "dr1_host");
        dr2Host = MetaDataUtil.getUrlFromXml(application, "dr2_host");
        dr3Host = MetaDataUtil.getUrlFromXml(application, "dr3_host");
        dr4Host = MetaDataUtil.getUrlFromXml(application, "dr4_host");
        path = MetaDataUtil.getUrlFromXml(application, "path");
        aaid = PrefsUtil.getString2(application, "aaid", SignatureUtil.generateRandomString());
    }

    /**
     * dateTimeEpoch is the same value fetchConfig puts in the timestamp header. On JSONException
     * the error is logged and the fields added so far are returned, so the request still goes out
     * with a partial body. One attribute serializes as [{"key":"tier","value":"gold"}].
     */
    private String buildRequestBody(String dateTimeEpoch) {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("aaid", aaid);
            requestJson.put("osVersion", osVersion);
            requestJson.put("country", country);
            requestJson.put("language", language);
            requestJson.put("versionName", versionName);

            if (version > 0) {
                requestJson.put("version", version);
            }

            JSONArray customAttributesArray = new JSONArray();
            for (Map<String, String> customAttribute : customAttributes) {
                JSONObject attrJson = new JSONObject();
                for (Map.Entry<String, String> entry : customAttribute.entrySet()) {
                    attrJson.put(entry.getKey(), entry.getValue());
                }
                customAttributesArray.put(attrJson);
            }

            requestJson.put("customAttributes", customAttributesArray);
            requestJson.put("dateTime", dateTimeEpoch);
        } catch (JSONException e) {
            logError("getRequestBody: " + e.getMessage());
        }
        return requestJson.toString();
    }

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public void setOnFailureListener(OnFailureListener onFailureListener) {
        this.onFailureListener = onFailureListener;
    }

    private void setCacheVersion(int cacheVersion) {
        PrefsUtil.putInt(application, "cacheVersion", cacheVersion);
    }

    /**
     * Returns at once. The result arrives on an OkHttp background thread, so listeners must not
     * assume the main thread. Listeners are read when the response arrives, not when the call is
     * made, and each call builds its own OkHttpClient.
     */
    public void fetchConfig() {
        // A single timestamp feeds the body's dateTime, the timestamp header and the signature, so
        // all three agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String body = buildRequestBody(timestamp);
        Headers headers = buildHeaders(body, timestamp);
        RequestBody reqBody =
                RequestBody.create(
                        MediaType.get("application/json; charset=utf-8"), body);
        Request request = new Request.Builder().headers(headers).url(getRequestUrl()).post(reqBody).build();

        logDebug("RemoteConfig Request: Header: " + headers.toMultimap() + ", Body: " + body);
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                FailureInfo failureInfo = new FailureInfo(-1, -1, "IO Exception, see Exception for details", e);
                if (onFailureListener != null) onFailureListener.onFailure(failureInfo);
                else logError("No available onFailureListener");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Taken when the response arrives, and stored only if the success path is reached.
                String timestampRequest = Long.toString(System.currentTimeMillis());
                int httpCode = response.code();
                String httpHeaders = response.headers().toString();
                // The body is read fully before the switch because several branches need its text.
                // A missing body is treated as "{}".
                String httpBody = response.body() != null ? response.body().string() : "{}";

                int cacheVersion = -1;
                List<ConfigItem> configItems = new ArrayList<>();
                // Starts true, so a branch must clear it explicitly to reach the success listener.
                boolean responseFailed = true;

                switch (httpCode) {
                    // The items come from ConfigStore and the version from preferences, which is
                    // -1 if none was saved. The body is not parsed.
                    case 100429:
                        // Served from the local cache
                        responseFailed = false;
                        configItems = configStore.getAll();
                        cacheVersion = getCacheVersion();
                        break;
                    case 200:
                        ConfigResponseBody configResponseBody = null;
                        // Catching RuntimeException covers malformed JSON and also a missing
                        // "code" or "msg" field, which makes the deserializer throw.
                        try {
                            configResponseBody = new GsonBuilder()
                                    .registerTypeAdapter(ConfigResponseBody.class, new ConfigResponseBodyDeserializer())
                                    .create()
                                    .fromJson(httpBody, ConfigResponseBody.class);
                        } catch (RuntimeException e) {
                            logError("parse config response: " + e.getMessage());
                        }
                        // A null result means parsing failed. It is reported with the HTTP code in
                        // both code slots and the raw body as the message.
                        if (configResponseBody == null) {
                            if (onFailureListener != null) {
                                onFailureListener.onFailure(new FailureInfo(httpCode, httpCode, httpBody, null));
                            } else logError("No available onFailureListener");
                            break;
                        }

                        // Only status 0 counts as success. The store is cleared before saving so
                        // items absent from this response do not survive, and the version is
                        // persisted so a later cache-served reply reports the matching version.
                        if (configResponseBody.getStatusCode() == 0) {
                            responseFailed = false;
                            configItems = configResponseBody.getConfigItems();
                            cacheVersion = configResponseBody.getConfigVersion();
                            configStore.clear();
                            configStore.save(configItems);
                            setCacheVersion(configResponseBody.getConfigVersion());
                        } else {
                            // A non-zero status is reported with HTTP 200 and the server's own
                            // status code and message. The store is left untouched.
                            if (onFailureListener != null) {
                                FailureInfo failureInfo = new FailureInfo(httpCode, configResponseBody.getStatusCode(), configResponseBody.getStatusMessage(), null);
                                onFailureListener.onFailure(failureInfo);
                            } else logError("No available onFailureListener");
                        }
                        break;
                    case 401:
                        FailureInfo failureInfo = null;
                        try {
                            // FailureInfoDeserializer catches its own errors and returns -1 codes,
                            // so this catch mainly sees body text that is not valid JSON.
                            failureInfo = new GsonBuilder()
                                    .registerTypeAdapter(FailureInfo.class, new FailureInfoDeserializer())
                                    .create()
                                    .fromJson(httpBody, FailureInfo.class);
                        } catch (RuntimeException e) {
                            logError("parse failure response: " + e.getMessage());
                        }
                        if (failureInfo == null) {
                            failureInfo = new FailureInfo(httpCode, httpCode, httpBody, null);
                        }
                        // The deserializer sets httpCode to 0 or -1, so the real 401 is written
                        // back here.
                        failureInfo.setHttpCode(401);
                        if (onFailureListener != null) {
                            onFailureListener.onFailure(failureInfo);
                        } else {
                            logError("No available onFailureListener");
                            responseFailed = false;
                        }

                        break;
                    default:
                        if (onFailureListener != null) {
                            // For any other code, such as 500, both codes equal the HTTP status
                            // and the raw body becomes the message, giving FailureInfo(500, 500,
                            // body, null).
                            failureInfo = new FailureInfo(httpCode, httpCode, httpBody, null);
                            onFailureListener.onFailure(failureInfo);
                        } else logError("No available onFailureListener");
                        break;
                }

                // Closing is safe here because the body text was already consumed into httpBody.
                response.close();

                // Only branches that cleared responseFailed continue to logging, the timestamp
                // write and the success listener.
                if (responseFailed) return;
                logDebug("RemoteConfig Response: Header: " + httpHeaders + " Body: " + httpBody);
                // Records when the response arrived, under the "last-request-timestamp"
                // preference.
                PrefsUtil.putString(application, "last-request-timestamp", timestampRequest);
                if (onSuccessListener != null) onSuccessListener.onSuccess(configItems, cacheVersion);
                else logError("No available OnSuccessListener");

            }
        });

    }


    private void logDebug(String message) {
        // No-op: debug messages are not logged.
    }

    private void logError(String message) {
        Log.e("RemoteConfigManager", message);
    }

    /**
     * Works as an upsert: an existing key gets its new value and is moved to the end, and a new
     * key is appended. Adding region=eu, then tier=gold, then region=us leaves the order tier,
     * region, with region=us. A null key throws inside the loop once the list has entries, and the
     * catch logs the error and returns this unchanged.
     */
    public RemoteConfigManager addCustomAttribute(String key, String value) {
        try {
            Map<String, String> attribute = null;
            for (Map<String, String> entry : customAttributes) {
                if (key.equals(entry.get("key"))) {
                    attribute = entry;
                    break;
                }
            }
            if (attribute != null) {
                // The value is changed in place on the shared map before the entry is moved.
                attribute.put("value", value);

                // Move the updated attribute to the end of the list
                for (Map<String, String> customAttributeEntry : customAttributes) {
                    // Removing while iterating works because copy-on-write iterators walk a
                    // snapshot. Every entry with this key is removed, so duplicates collapse to
                    // the one re-added below.
                    if (key.equals(customAttributeEntry.get("key"))) customAttributes.remove(customAttributeEntry);
                }
                customAttributes.add(attribute);
            } else {
                attribute = new HashMap<>();
                attribute.put("key", key);
                attribute.put("value", value);
                customAttributes.add(attribute);
            }

        } catch (Exception e) {
            logError("Error addCustomAttribute " + e.getMessage());
        }
        return this;
    }

    /**
     * The signature covers path, appId, timestamp and the exact body string, keyed with appSecret.
     * Any change to the body after signing would leave the header no longer matching the text
     * sent.
     */
    private Headers buildHeaders(String body, String timestamp) {
        return new Headers.Builder()
                .add("appId", appId)
                .add("signature", SignatureUtil.signRequest(path, appId, timestamp, "", appSecret, body))
                .add("timestamp", timestamp)
                .add("packageName", packageName)
                .add("sdkName", "remote-config-sdk")
                .add("sdkVersion", String.valueOf(100000000000L))
                .add("sdkPlatform", "Android")
                .add("sdkPlatformVersion", String.valueOf(android.os.Build.VERSION.SDK_INT))
                .add("Content-Type", "application/json")
                .build();
    }

    /**
     * Reads the store directly with no network call. An empty result is replaced by the immutable
     * Collections.emptyList(), so callers must not add to the returned list.
     */
    public List<ConfigItem> getCachedConfigItems() {
        List<ConfigItem> configItems = configStore.getAll();
        if (configItems.isEmpty()) return Collections.emptyList();
        return configItems;
    }

    public interface OnSuccessListener {
        void onSuccess(List<ConfigItem> configItems, int configVersion);
    }

    public interface OnFailureListener {
        void onFailure(FailureInfo failureInfo);
    }

    public static class Factory {
        /**
         * Static and shared by every create call in the process. It starts as DEFAULT, which
         * routes like PRD.
         */
        static Environment defaultEnvironment = Environment.DEFAULT;

        public static RemoteConfigManager create(Application application,
                                                 String appId,
                                                 String versionName,
                                                 String appSecret,
                                                 String packageName) {
            return new RemoteConfigManager(application, appId, versionName, appSecret, packageName, defaultEnvironment);
        }

        /**
         * Sets the environment used by managers created afterwards through {@link #create}.
         *
         * @param environment The environment that the referring app will connect to.
         */
        public static void setDefaultEnvironment(Environment environment) {
            defaultEnvironment = environment;
        }
    }
}
