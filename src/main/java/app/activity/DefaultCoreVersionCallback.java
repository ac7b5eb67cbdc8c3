/*
 * Handles the reply to the core version query started by updateCoreVersion and stores a positive
 * version code in ApiManager's cache; failures leave the cache unchanged.
 */
package app.activity;

import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import org.jetbrains.annotations.Nullable;

/**
 * 默认版本号回调实现，在成功时更新版本号
 * 失败时不进行任何操作
 */
public final class DefaultCoreVersionCallback implements GetCoreVersionCallback {
    /**
     * Package-private, so only code in this package, such as updateCoreVersion, creates instances.
     */
    DefaultCoreVersionCallback() {}

    /**
     * 当版本获取成功时更新 Core 版本号
     * 如果返回的版本号不大于 0，则忽略
     */
    @Override
    public void onSuccess(@Nullable GetCoreVersionBean result) {
        // A null bean or a code of 0 or below keeps the previous value; a reply of 100 replaces
        // the cache with 100.
        if (result != null && result.getVersionCode() > 0) {
            SDKLog.INSTANCE.d("ApiManager", "update version");
            ApiManager.INSTANCE.setCoreVersionCode(result.getVersionCode());
        }
    }

    /**
     * 版本获取失败时不进行任何操作
     */
    @Override
    public void onFailure() {}
}
