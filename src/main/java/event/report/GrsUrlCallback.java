/*
 * Receives the asynchronous GRS lookup result and starts HiAnalytics initialization. It uses the
 * returned collect URL, or the default URL from ServerUrls when the result is null or empty, and
 * passes the stored flag through unchanged.
 */
package event.report;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.util.ServerUrls;

import com.hihonor.framework.network.grs.IQueryUrlCallBack;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.Nullable;

public final class GrsUrlCallback implements IQueryUrlCallBack {
    final Context context;
    final boolean flag;
    GrsUrlCallback(Context context,boolean flag){
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onCallBackFail(int errCode) {
        SDKLog.INSTANCE.e("FReporter", "getGrsUrl fail:" + errCode);
    }

    @Override
    public void onCallBackSuccess(@Nullable String url) {
        SDKLog.INSTANCE.d("FReporter", "getGrsUrl onCallBackSuccess:" + url);
        if (!TextUtils.isEmpty(url)) {
            HiAnalyticsReporter.INSTANCE.initHa(context, url,flag);
        } else {
            HiAnalyticsReporter.INSTANCE.initHa(context, ServerUrls.INSTANCE.getHaUrl(),flag);
        }

    }
}
