// Stand-in for the platform route service's (GRS) client behind its manager proxy (outside code):
// every service answers with the configured backend address (string resource game_sdk_gc_url).
package com.hihonor.framework.network.grs.proxy;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.local.model.LocalModel;
import com.hihonor.framework.network.grs.request.RequestConfig;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public abstract class GrsClient {
    private final LocalModel localModel = new LocalModel();

    public LocalModel getLocalModel() {
        return localModel;
    }

    public boolean isSupported() {
        return true;
    }

    public String getString(Context context, RequestConfig requestConfig, GrsBaseInfo grsBaseInfo, String service,
                            String serviceKey, boolean isAndroidQ) {
        return com.hihonor.framework.network.grs.GrsClient.backendUrl(context);
    }

    public Map<String, String> getMap(Context context, RequestConfig requestConfig, GrsBaseInfo grsBaseInfo,
                                      String service, boolean isAndroidQ) {
        return Collections.singletonMap("ROOT", getString(context, requestConfig, grsBaseInfo, service, "ROOT", isAndroidQ));
    }

    public void refresh(GrsBaseInfo grsBaseInfo) {
    }

    public Set<String> getServiceNames() {
        return Collections.emptySet();
    }
}
