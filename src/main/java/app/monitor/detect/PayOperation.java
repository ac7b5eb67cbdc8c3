/*
 * Turns recorded pay-related events into a JSON report array. Records flagged with pay_sdk are
 * reported when their Intent targets a blacklisted component. All other records are reported when
 * their url matches no whitelisted URL. The whitelist trie in UrlMatcher is rebuilt from
 * MonitorConfig each time a PayOperation is constructed, while the blacklist is read from
 * MonitorConfig on every check. Config updates therefore reach the blacklist at once but reach the
 * whitelist only at the next construction.
 */
package app.monitor.detect;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import app.monitor.config.MonitorConfig;
import app.hook.HookMonitor;
import app.util.Logger2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOperation extends HookMonitor {

    public PayOperation() {
        // The whitelist trie is built from whatever list MonitorConfig holds at this moment, so
        // config should be loaded before construction.
        super("pay");
        UrlMatcher.getInstance().build(MonitorConfig.getInstance().getWhiteUrls());
    }

    @Override
    public String buildReport() {
        JSONArray jsonArray = null;
        try {
            // An exception escaping collection makes the whole report null; errors inside a single
            // record are caught there and only drop that record.
            jsonArray = collectPayRecords();
        } catch (Exception e) {
            Logger2.infoRaw("UrlsOperation", "process payOperation error：" + e);
            return null;
        }
        if (jsonArray != null) {
            String monitorUrls = jsonArray.toString();
            return monitorUrls;
        }
        return null;
    }

    public final boolean isPayIntent(Intent intent) {
        if (intent == null)
            return false;
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return false;
        }
        // The short form is package/.Class when the class sits in its package, e.g. package p with
        // class p.A gives p/.A; blacklist entries must use this same form to match.
        String shortName = componentName.flattenToShortString();
        Logger2.debug("UrlsOperation", "componentName： " +componentName.flattenToShortString());
        if (MonitorConfig.getInstance().getBlackApis().contains(shortName)) {
            Logger2.debug("UrlsOperation", "detect pay api black item： " + shortName);
            Logger2.debug("UrlsOperation", "检测到支付信息： " + shortName);
            // For this one blacklisted component, the intent counts as a pay intent only if it
            // carries a non-empty value under that extra key; every other blacklisted component
            // matches on its name alone.
            if ("com.tencent.mm/.plugin.base.stub.WXPayEntryActivity".equals(shortName)) {
                String wxapi_payreq_appid = null;
                try {
                    // getStringExtra can throw while unparcelling extras; the value then stays
                    // null and the check returns false.
                    wxapi_payreq_appid = intent.getStringExtra("wxapi_payreq_appid");
                } catch (Exception e) {
                }
                return !TextUtils.isEmpty(wxapi_payreq_appid);
            }
            return true;
        }
        return false;
    }

    public final boolean matchesWhiteUrl(String urlStr) {
        return UrlMatcher.getInstance().containsMatch(urlStr);
    }

    public final JSONArray collectPayRecords() {
        JSONArray reportArray = new JSONArray();
        for (Map<String, Object> item : records) {
            try {
                if (item.isEmpty())
                    continue;
                // A record is a pay-SDK launch whenever its pay_sdk key maps to any non-null
                // value.
                boolean isPaySdk = item.get("pay_sdk") != null;
                JSONObject reportItem = null;
                if (isPaySdk) {
                    Intent intent = null;
                    if (item.get("intent")!= null) {
                        intent = (Intent) item.get("intent");
                    }
                    // isPayIntent returns false for a null intent, so intent is non-null inside
                    // this branch.
                    if (isPayIntent(intent)) {
                        Logger2.debug("UrlsOperation", "pay sdk :" + intent.toString());
                        reportItem = new JSONObject();
                        reportItem.put("stack", item.get("stack"));
                        reportItem.put("hit_black_api", intent.getComponent().flattenToShortString());
                    }
                } else {
                    // A missing url is null, containsMatch then throws on it, and the catch below
                    // skips this record.
                    String urlStr = (String) item.get("url");
                    if (!matchesWhiteUrl(urlStr)) {
                        reportItem = new JSONObject();
                        reportItem.put("risk_url", urlStr);
                    }
                }
                // Only records that hit the blacklist or missed the whitelist get wrapped, in the
                // same outer shape HotfixOperation uses.
                if (reportItem != null) {
                    JSONObject fullItem = new JSONObject();
                    fullItem.put("monitor_type", "pay");
                    fullItem.put("action_key", "");
                    fullItem.put("event_timestamp", item.get("event_timestamp"));
                    fullItem.put("monitor_data",reportItem);
                    reportArray.put(fullItem);
                }
            } catch (Exception e) {
                Logger2.error("UrlsOperation", "get pay data error：" + e);
            }
        }
        return reportArray;
    }
}
