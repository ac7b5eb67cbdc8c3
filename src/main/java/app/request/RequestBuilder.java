package app.request;

import android.os.Build;
import android.text.TextUtils;

import app.context.AppContext;
import app.sdk.api.util.DeviceIdentifiers;
import app.monitor.config.MonitorConfig;
import app.util.AppInfoUtil;
import app.util.JsonUtil2;
import app.util.Logger2;
import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

    /**
     * Shared by all builders and changed in place, which is why build works on it under the class lock.
     */
    public static JSONObject commonParams = new JSONObject();
    public String msgType;
    public String data;

    public RequestBuilder(String messageType,String data) {
        this.msgType = messageType;
        this.data = data;
    }

    public JSONObject build() {
        try {
            // Open and union IDs are added to the shared params once, the first time each is
            // missing, and then kept for every later request.
            JSONObject json;
            synchronized (RequestBuilder.class) {
                addOpenId();
                addUnionId();
                // Copies the shared params, so the per-message fields put below never leak into the
                // static object reused by later requests.
                json = new JSONObject(buildCommonParams().toString());
            }

            json.put("msg_type", msgType);

            addPolicyDigests(json);

            if (!TextUtils.isEmpty(data)) {

                // Text starting with "[" is parsed as an array and anything else as an object;
                // invalid JSON makes the whole build return null.
                json.put("data", JsonUtil2.isJsonArrayString(data) ? new JSONArray(data) : new JSONObject(data));
            }
            return json;
        } catch (Exception e) {
            Logger2.error("Reqeust", "getRequestData error：" + e.getMessage());
            return null;
        }
    }

    public final void addPolicyDigests(JSONObject json) throws JSONException {
        json.put("hotfix_policy_digest", MonitorConfig.getInstance().getHotfixDigest());
        json.put("pay_policy_digest", MonitorConfig.getInstance().getPayDigest());
        json.put("monitor_policy_digest", MonitorConfig.getInstance().getMonitorDigest());
        json.put("flow_control_policy_digest", MonitorConfig.getInstance().getFlowDigest());
    }

    /**
     * Fills the shared params only while they are empty. The ID methods add keys afterwards, so
     * this block runs only once per process.
     */
    public final synchronized JSONObject buildCommonParams() throws JSONException {
        if (JsonUtil2.isEmptyObject(commonParams)) {
            commonParams = new JSONObject();
            commonParams.put("oaid", DeviceIdentifiers.INSTANCE.getOaid());
            commonParams.put("hw_oaid", "");

            String packageName = AppContext.INSTANCE.getAppContext().getPackageName();
            commonParams.put("package_name", packageName);
            commonParams.put("app_name", AppInfoUtil.getAppName(packageName));
            commonParams.put("app_ver", AppInfoUtil.getVersionName(packageName));
            commonParams.put("sdk_ver", "1.0-250311");
            commonParams.put("os_ver", Build.VERSION.SDK_INT);
            commonParams.put("device_model", Build.MODEL);
            commonParams.put("device_ver", Build.DISPLAY);
        }
        return commonParams;
    }

    public final void addOpenId() throws JSONException {
        JSONObject json = buildCommonParams();
        if (json.has("open_id")) {
            return;
        }
        json.put("open_id", GcmCipher.INSTANCE.decrypt(SdkConfig.INSTANCE.getOpenId()));
    }

    public final void addUnionId() throws JSONException {
        JSONObject json = buildCommonParams();
        if (json.has("union_id")) {
            return;
        }
        json.put("union_id", SdkConfig.INSTANCE.getServerUrl());
    }
}
