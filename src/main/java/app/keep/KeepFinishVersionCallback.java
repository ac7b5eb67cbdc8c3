/*
 * Handles the core version reply for checkDownloadFinish. A version code of at least 80016100
 * sends a download-finish notice with "1" and sets KeepAliveHelper state to 4. A null bean or a
 * lower version changes nothing and is only logged.
 */
package app.keep;

import app.activity.ApiManager;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.Nullable;

public final class KeepFinishVersionCallback implements GetCoreVersionCallback {
    KeepFinishVersionCallback() {
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback
    public void onSuccess(@Nullable GetCoreVersionBean getCoreVersionBean) {
        // z starts false, so a null bean logs isSupport false. For example, version 80016099 also
        // logs false and sends no notice.
        boolean z = false;
        if (getCoreVersionBean != null) {
            z = getCoreVersionBean.getVersionCode() >= 80016100;
            if (z) {
                ApiManager.INSTANCE.notifyDownloadFinish("1");
                KeepAliveHelper.instance.setState(4);
            }
        }
        SDKLog.INSTANCE.d("keepHelper", "keep download finish versionCode " + (getCoreVersionBean != null ? Integer.valueOf(getCoreVersionBean.getVersionCode()) : null) + " versionName " + (getCoreVersionBean != null ? getCoreVersionBean.getVersionName() : null) + " isSupport " + z);
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback
    public void onFailure() {
        SDKLog.INSTANCE.e("keepHelper", "keep download service not supported");
    }
}
