/*
 * Holds the process-wide policy settings for the hotfix, pay, monitor and flow-control checks. The
 * settings come either from a server response or from copies cached earlier. The constructor
 * registers a callback so that each non-empty response is parsed as remote. loadConfig parses with
 * a null config, which makes every init method read its section back from CacheStore instead. A
 * remote parse caches each section before applying it, so a later local load restores the last
 * remote values. parseConfig is synchronized, which serialises updates to the digests and lists
 * that the getters hand out.
 */
package app.monitor.config;

import android.text.TextUtils;

import app.callback.CallbackDispatcher;
import app.callback.ResponseCallback;
import app.flowcontrol.FlowControl;
import app.request.ResponseData;
import app.util.CacheStore;
import app.util.JsonUtil2;
import app.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorConfig {

    /**
     * Created lazily by getInstance and read outside the lock first, so the check is cheap once
     * the instance is set.
     */
    public static MonitorConfig instance;

    public String hotfixDigest;

    public String payDigest;

    public String flowDigest;

    public String monitorDigest;

    /**
     * Filled from hotfix_policy.function_name_list and cleared and refilled in place, so a list
     * obtained from getHotfixFunctionNames sees later updates.
     */
    public List functionNames = new ArrayList();

    /**
     * Comma-split entries of pay_policy.white_url_list; each pay parse reassigns this field to a
     * new list rather than refilling it.
     */
    public List whiteUrls = new ArrayList();

    /**
     * Comma-split entries of pay_policy.black_api_list; PayOperation compares these against
     * flattened short component names.
     */
    public List blackApis = new ArrayList();

    public MonitorConfig() {

        // Registration happens on construction, so responses are only received once the first
        // getInstance call has run.
        CallbackDispatcher.register(new ResponseCallback() {
            @Override
            public void onSuccess(ResponseData responseData) {
                // An empty value carries no policy, so returning here leaves every current setting
                // untouched.
                if (TextUtils.isEmpty(responseData.getValue())) {
                    return;
                }
               updateConfig(MonitorConfig.this, responseData.getValue(), true);
            }

            // Failures are ignored, so the last applied or cached policy stays in effect.
            @Override
            public void onFailure(ResponseData responseData) {

            }
        }, null);
    }

    public static MonitorConfig getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance and registering two callbacks.
            synchronized (MonitorConfig.class) {
                if (instance == null) {
                    instance = new MonitorConfig();
                }
            }
        }
        return instance;
    }

    /**
     * isRemote true means policy is a fresh server response that also gets written to the cache;
     * false means each section is read back from the cache.
     */
    public static void updateConfig(MonitorConfig monitorConfig, String policy, boolean isRemote) {
          monitorConfig.parseConfig(policy, isRemote);
    }

    /**
     * Each array entry may hold several comma-separated values, e.g. ["a.com,b.com", "c.com"]
     * yields [a.com, b.com, c.com]. Empty entries are skipped. Any exception is logged and the
     * items gathered so far are returned, so the result is never null.
     */
    public final List parseStringList(JSONObject jsonObject, String name) {
        List list = new ArrayList();
        String str;
        try {
            JSONArray policyList = JsonUtil2.getNonEmptyArray(jsonObject, name);
            if (policyList != null) {
                for (int i = 0; i < policyList.length(); i++) {
                    str = policyList.optString(i);
                    if (!TextUtils.isEmpty(str)) {
                        String[] split = str.split(",");
                        for (String url : split) {
                            list.add(url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("DownloadConfig", "parse config list error：" + e);
        }
        return list;
    }

    public final synchronized void parseConfig(String config, boolean isRemote) {
        try {
            // A remote response that is empty or exactly {} is ignored so it cannot wipe the
            // cached policy; a local call goes on to the init methods with a null object.
            if (isRemote && (TextUtils.isEmpty(config) || "{}".equals(config))) {
                return;
            }
            // Each init method has its own catch, so a bad section does not stop the later ones;
            // the outer catch mainly covers parsing config into JSON.
            JSONObject jsonObject = TextUtils.isEmpty(config) ? null : new JSONObject(config);
            initHotfixPolicy(isRemote, jsonObject);
            initPayPolicy(isRemote, jsonObject);
            initMonitorPolicy(isRemote, jsonObject);
            initFlowPolicy(isRemote, jsonObject);
        } catch (Exception e) {
            Logger2.warnThrowable(e);
        }
    }

    public final void initHotfixPolicy(boolean isRemote, JSONObject jsonObject) {
        try {
            // Remote: the hotfix_policy section of the response; local: the copy cached by a
            // previous remote parse. If it is missing either way, all hotfix state stays
            // unchanged.
            JSONObject policyObj = isRemote ? JsonUtil2.getNonEmptyObject(jsonObject, "hotfix_policy") : CacheStore.getJson("hotfix_policy", null);
            if(policyObj == null) {
                return;
            }
            if(isRemote) {
                // The section is cached before use, so the next local load restores it even if
                // applying it fails below.
                CacheStore.putJson("hotfix_policy", policyObj);
            }
            // The digest is updated even when the function list turns out to be absent.
            hotfixDigest = policyObj.optString("digest","");
            JSONArray policyList = JsonUtil2.getNonEmptyArray(policyObj, "function_name_list");
            // Without a usable list the previous names are kept rather than cleared.
            if (policyList == null) {
                return;
            }
            functionNames.clear();
            String item;
            for (int i = 0; i < policyList.length(); i++) {
                item = policyList.optString(i,"");
                if(!TextUtils.isEmpty(item)) {
                    functionNames.add(item);
                }
            }
        } catch (Exception e) {
            Logger2.error("DownloadConfig", "initUrlWhiteList error:" + e.toString());
        }

    }

    /**
     * Restores all four sections from the cache with no network input; parseConfig already catches
     * its own errors.
     */
    public void loadConfig() {
        try {
            parseConfig(null, false);
        } catch (Exception e) {
            Logger2.infoRaw("DownloadConfig", "loadConfig error：" + e);
        }
    }

    public final void initPayPolicy(boolean isRemote, JSONObject jsonObject) {
        try {
            // Same remote-or-cached choice as the hotfix section, using the pay_policy key.
            JSONObject policyObj = isRemote ? JsonUtil2.getNonEmptyObject(jsonObject, "pay_policy") :  CacheStore.getJson("pay_policy", null);
            if(policyObj == null) {
                return;
            }
            if(isRemote) {
                CacheStore.putJson("pay_policy", policyObj);
            }
            payDigest = policyObj.optString("digest","");
            whiteUrls.clear();
            // parseStringList always returns a list, so a missing key leaves whiteUrls empty
            // rather than null.
            whiteUrls = parseStringList(policyObj,"white_url_list");
            blackApis.clear();
            blackApis = parseStringList(policyObj, "black_api_list");
        } catch (Exception e) {
            Logger2.error("DownloadConfig", "initUrlWhiteList error:" + e.toString());
        }

    }

    public String getFlowDigest() {
        return flowDigest;
    }

    public final void initFlowPolicy(boolean isRemote, JSONObject jsonObject) {
        try {
            // Same remote-or-cached choice, using the flow_control_policy key.
            JSONObject policyObj = isRemote ? JsonUtil2.getNonEmptyObject(jsonObject, "flow_control_policy") :  CacheStore.getJson("flow_control_policy", null);
            if(policyObj == null) {
                return;
            }
            if(isRemote) {
                CacheStore.putJson("flow_control_policy", policyObj);
            }
            flowDigest = policyObj.optString("digest","");
            // Only a remote parse pushes the policy to FlowControl; a local load restores just
            // flowDigest and leaves FlowControl in whatever state it already has.
            if(isRemote) {
                FlowControl.getInstance().applyPolicy(policyObj);
            }
        } catch (Exception e) {
            Logger2.error("DownloadConfig", "initFlowData error:" + e.toString());
        }
    }

    public String getHotfixDigest() {
        return hotfixDigest;
    }

    public final void initMonitorPolicy(boolean isRemote, JSONObject jsonObject) {
        try {
            JSONObject policyObj = isRemote ? JsonUtil2.getNonEmptyObject(jsonObject, "monitor_policy") :  CacheStore.getJson("monitor_policy", null);
            if(policyObj == null) {
                return;
            }
            if(isRemote) {
                CacheStore.putJson("monitor_policy", policyObj);
            }
            // Missing keys are stored as 0, and a local load writes the cached values again each
            // time. The source key max_report_record_count is saved under the cache key
            // max_report_count, so readers must use the latter.
            CacheStore.putLong("report_interval_sec",  policyObj.optLong("report_interval_sec",0L));
            CacheStore.putLong("local_policy_expire_sec",  policyObj.optLong("local_policy_expire_sec",0L));
            CacheStore.putLong("max_report_count",  policyObj.optLong("max_report_record_count",0L));
            monitorDigest = policyObj.optString("digest","");
        } catch (Exception e) {
            Logger2.error("DownloadConfig", "initMonitorPolicy error:" + e);
        }
    }

    public String getPayDigest() {
        return payDigest;
    }

    public String getMonitorDigest() {
        return monitorDigest;
    }

    public List getWhiteUrls() {
        return whiteUrls;
    }

    public List getHotfixFunctionNames() {
        return functionNames;
    }

    public List getBlackApis() {
        return blackApis;
    }
}
