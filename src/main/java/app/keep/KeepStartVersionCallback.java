/*
 * Handles the core version reply for checkKeepSupport and starts the task-download query no more
 * often than the empty-config CallLimiter allows. keepEnabled is cleared before the query, so only
 * a successful KeepDownloadApiCallback sets it back to true.
 */
package app.keep;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.Nullable;

public final class KeepStartVersionCallback implements GetCoreVersionCallback {
    KeepStartVersionCallback() {
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback
    public void onSuccess(@Nullable GetCoreVersionBean getCoreVersionBean) {
        boolean z;
        if (getCoreVersionBean != null) {
            z = getCoreVersionBean.getVersionCode() >= 80016100;
            // tryAcquire is evaluated first, so every non-null reply uses an attempt from the
            // limiter whatever its version. A version below 80016100 never starts the download.
            if (KeepAliveHelper.getEmptyKeepConfig().tryAcquire() && z) {
                KeepAliveHelper.instance.setKeepEnabled(false);
                KeepAliveHelper.access$startKeepDownload(KeepAliveHelper.instance);
            }
        } else {
            z = false;
        }
        SDKLog.INSTANCE.d("keepHelper", "keep download versionCode " + (getCoreVersionBean != null ? Integer.valueOf(getCoreVersionBean.getVersionCode()) : null) + " versionName " + (getCoreVersionBean != null ? getCoreVersionBean.getVersionName() : null) + " isSupport " + z);
    }

    @Override // com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback
    public void onFailure() {
        SDKLog.INSTANCE.e("keepHelper", "keep download service not supported");
    }
}
