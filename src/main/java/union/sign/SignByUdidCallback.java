/*
 * Turns the device-id (UDID) agreement status reply into an AgreementListener call. A reply
 * showing no signature, or an invalid reply, first starts SignManager.signUdid and then reports
 * agreed. As a result onNotAgreed is never called on this path.
 */
package union.sign;

import app.config.DataListener;

import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUdidResp;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class SignByUdidCallback implements DataListener<QuerySignByUdidResp> {

    final AgreementListener listener;
    final SignManager manager;

    SignByUdidCallback(AgreementListener listener, SignManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NotNull QuerySignByUdidResp t) {
        QuerySignByUdidBean data = t.getData();
        if (t.isSuccess() && data != null) {
            if (data.getHasUUIDAgreed()) {
                if (!(data.getHasUUIDAgreedLatest())) {
                    // 已签署用户协议、隐私政策，但不是最新版本
                    listener.onUpdateRequired(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                } else {
                    // 已签署最新版本
                    listener.onAgreed();
                }
            } else {
                // 如果未签署，则进行用户协议、隐私政策签署
                manager.signUdid();
                // signUdid only starts the request. onAgreed fires right away without waiting for
                // it, and a failed sign is only logged.
                listener.onAgreed();
            }
        } else {
            // 查询结果无效时同样进行签署
            manager.signUdid();
            listener.onAgreed();
        }
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        // A failed query also counts as agreed. The listener is called before the error is logged.
        listener.onAgreed();
        SDKLog.INSTANCE.e(SignManager.getTag(manager), "query udid sign fail: " + message);
    }
}
