package app.crypto;

import android.content.Context;
import android.text.TextUtils;

import app.context2.CryptoContextInfo;
import app.sdk.util.DeviceInfo2;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

public class GrsUrlResolver {
    private static final String TAG = "f";
    /**
     * Set after the first completed version check, so later lookups skip it for the rest of the
     * process.
     */
    private static volatile boolean initFlag = false;


    public static String resolveGrsUrl(Context context, String appName, String serviceName, String serviceApi, CryptoContextInfo contextInfo) {

        GrsBaseInfo grsBaseInfo = new GrsBaseInfo(context);
        grsBaseInfo.setAppName(appName);
        // Defaults to the issue country; a non-empty country from contextInfo takes its place.
        String grsCountry = grsBaseInfo.getIssueCountry();
        if(contextInfo != null) {
            String country = contextInfo.getCountry();

            if(!TextUtils.isEmpty(country)){
                grsCountry = country;
            }
        }
        grsBaseInfo.setSerCountry(grsCountry);
        CryptoLog.logDebugWithTag(TAG, "issueCountry=" + grsCountry);
        GrsClient grsClient = new GrsClient(context, grsBaseInfo);
        refreshOnVersionChange(context, grsClient);
        String resUrl = grsClient.synGetGrsUrl(serviceName, serviceApi);
        // An empty result is returned unchanged; the prefix is only added to a non-empty value
        // that fails the isHttpUrl check.
        if (!TextUtils.isEmpty(resUrl) && !DeviceInfo2.INSTANCE.isHttpUrl(resUrl)) {
            resUrl = "https://" + resUrl;
        }
        return resUrl;
    }

    private static void refreshOnVersionChange(Context context, GrsClient grsClient) {
        if (initFlag) {
            return;
        }

        SharedPrefsStore store = CryptoStore.getStore();
        // Returning before initFlag is set means the check is tried again on the next lookup.
        if(store == null) {
            return;
        }
        int curVersion = AppVersionUtil.getVersionCode(context);
        int oldVersion = store.getInt("key_app_version", -1);
        // The stored default of -1 makes the first run with a positive version expire the cache
        // once. Example: stored 5 and current 6 leads to forceExpire, and 6 is saved. A version
        // code of 0 or less triggers nothing.
        if(curVersion > 0 && curVersion != oldVersion) {
            grsClient.forceExpire();
            store.putInt("key_app_version", curVersion);
        }
        initFlag = true;
    }
}
