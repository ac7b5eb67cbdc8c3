/*
 * Handles the no-network dialog that NetworkIntercept shows. One choice opens system settings;
 * dismissal unregisters the network receiver and, if no available-network broadcast has arrived,
 * fails with NO_NETWORK_FAILED.
 */
package login.intercept;

import com.hihonor.gamecenter.fallback.core.dialog.callback.NetworkSettingListener;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

/**
 * 网络对话框监听器，处理网络设置跳转和取消操作
 * 实现NetworkSettingListener接口，处理用户对网络错误对话框的交互
 */
public final class NetworkDialogListener implements NetworkSettingListener {
    final NetworkIntercept intercept;

    /**
     * 构造方法
     * @param intercept 网络拦截器实例
     */
    NetworkDialogListener(NetworkIntercept intercept) {
        this.intercept = intercept;
    }

    /**
     * 跳转到设置页面，引导用户开启网络
     */
    @Override
    public void onGoSetting() {
        SDKLog.INSTANCE.i("sdkInit", "NIntercept goSetting");
        NetworkIntercept.openSettingsOf(intercept);
    }

    /**
     * 取消操作，如果网络仍不可用，返回网络不可用失败
     */
    @Override
    public void onDismiss() {
        // Unregisters only when process has created a receiver, which happens when the network was
        // unavailable.
        if (NetworkIntercept.getReceiver(intercept) != null) {
            NetworkIntercept.getSession(intercept).unregisterNetStateReceiver();
        }
        // networkAvailable is set true only by the receiver, so dismissing after the connection
        // has been restored does not fail the login.
        if (!NetworkIntercept.isNetworkAvailable(intercept)) {
            NetworkIntercept.getSession(intercept).getCallbackManager().fail(ErrorCode.NO_NETWORK_FAILED.getCode(), ErrorCode.NO_NETWORK_FAILED.getMessage());
        }
    }
}
