/*
 * Keeps a static, concurrent registry of proxies keyed by package name concatenated with the base
 * info's unique code, so a later caller with the same pair gets the same proxy back. Each proxy
 * chooses its delegate when built: a local client first, swapped for a server client when the
 * local one reports it is unsupported. All lookups, refreshes and service-name queries are
 * forwarded to that delegate, and clearServices uses the registry to empty a proxy's local model.
 */
package com.hihonor.framework.network.grs.proxy;

import android.content.Context;

import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.request.RequestConfig;
import com.hihonor.framework.network.grs.local.model.LocalModel;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one proxy per package name and GRS base info and delegates lookups to a GRS client.
 */
public class GrsManagerProxy {

    private GrsClient delegate;

    /**
     * Shared by every proxy; building a second proxy for the same key replaces the first, and
     * nothing in this class removes entries.
     */
    private static Map<String, GrsManagerProxy> instances = new ConcurrentHashMap<>(16);

    public GrsManagerProxy(Context context, GrsBaseInfo grsBaseInfo, boolean isAndroidQ) {
        initDelegate(context, isAndroidQ);
        // Registration comes after initDelegate, so a proxy found in the map already has its
        // delegate chosen.
        instances.put(context.getPackageName() + grsBaseInfo.uniqueCode(), this);
    }

    public static GrsManagerProxy getInstance(String packageName, GrsBaseInfo grsBaseInfo) {
        // Returns null when no proxy was built for this package name and base info pair.
        return instances.get(packageName + grsBaseInfo.uniqueCode());
    }

    /**
     * Does nothing when no proxy is registered or its delegate has no local model.
     */
    public static void clearServices(Context context, GrsBaseInfo grsBaseInfo) {
        GrsManagerProxy loader = getInstance(context.getPackageName(), grsBaseInfo);
        if (loader != null) {
            LocalModel appGrs = loader.getLocalModel();
            if (appGrs != null) {
                Logger.i("LocalManagerProxy", "appGrs is not null and clear services.");
                appGrs.clear();
            }
        }
    }

    public LocalModel getLocalModel() {
        return delegate.getLocalModel();
    }

    public String getString(Context context, RequestConfig requestConfig, GrsBaseInfo grsBaseInfo, String service,
                            String serviceKey, boolean isAndroidQ) {
        return delegate.getString(context, requestConfig, grsBaseInfo, service, serviceKey, isAndroidQ);
    }

    public Map<String, String> getMap(Context context, RequestConfig requestConfig, GrsBaseInfo grsBaseInfo, String service, boolean isAndroidQ) {
        return delegate.getMap(context, requestConfig, grsBaseInfo, service, isAndroidQ);
    }

    /**
     * Calling this again replaces the delegate but leaves the registry entry unchanged.
     */
    public void initDelegate(Context context, boolean isAndroidQ) {
        delegate = new LocalGrsClient(context, isAndroidQ);
        // fall back to the server client when the local one is not supported
        if (!delegate.isSupported()) {
            delegate = new ServerGrsClient(context, isAndroidQ);
        }
    }

    public void refresh(GrsBaseInfo grsBaseInfo) {
        delegate.refresh(grsBaseInfo);
    }

    public Set<String> getServiceNames() {
        return delegate.getServiceNames();
    }
}
