// Stand-in for the platform route service (GRS) client (outside code). Every service resolves to
// the backend address this project is set to: the string resource game_sdk_gc_url.
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

public class GrsClient {
    private final Context context;

    public GrsClient(Context context, GrsBaseInfo info) {
        this.context = context;
    }

    /** The configured backend address, or "" when the app sets none. */
    public static String backendUrl(Context context) {
        int id = context.getResources().getIdentifier("game_sdk_gc_url", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return backendUrl(context);
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        String url = backendUrl(context);
        if (TextUtils.isEmpty(url)) {
            callBack.onCallBackFail(-1);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }

    public void forceExpire() {
        // Nothing is cached here.
    }
}
