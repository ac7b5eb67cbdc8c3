/*
 * Turns the account (openId) agreement status reply into an AgreementListener call. Only a valid
 * reply saying not agreed gives onNotAgreed. A signed but outdated agreement gives
 * onUpdateRequired with both update texts. Everything else gives onAgreed, including an invalid
 * reply and a failed request.
 */
package union.sign;

import app.config.DataListener;

import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidBean;
import com.hihonor.gamecenter.fallback.core.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class SignByUidCallback implements DataListener<QuerySignByUidResp> {

    final AgreementListener listener;
    final SignManager manager;

    SignByUidCallback(AgreementListener listener, SignManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NotNull QuerySignByUidResp t) {
        QuerySignByUidBean data = t.getData();
        if (t.isSuccess() && data != null) {
            if (data.getHasUIDAgreed()) {
                if (!(data.getHasUIDAgreedLatest())) {
                    // 已签署用户协议、隐私政策，但不是最新版本
                    listener.onUpdateRequired(data.getAgreementUpdateContent(), data.getPrivacyUpdateContent());
                } else {
                    // 已签署最新版本
                    listener.onAgreed();
                }
            } else {
                listener.onNotAgreed();
            }
        } else {
            // An invalid reply or missing data counts as agreed. Unlike the UDID path, no signing
            // is attempted here.
            listener.onAgreed();
        }
    }

    @Override
    public void onFailure(int code, @NotNull String message) {
        // A failed query counts as agreed. The listener is called before the error is logged.
        listener.onAgreed();
        SDKLog.INSTANCE.e(SignManager.getTag(manager), "query openid sign fail: " + message);
    }
}
