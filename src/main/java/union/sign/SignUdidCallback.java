/*
 * Response listener with empty handlers. SignManager.signUid passes it, so the UID sign reply is
 * received and neither outcome is acted on.
 */
package union.sign;

import app.sdk.util.ResponseListener;

import com.hihonor.gamecenter.fallback.core.bean.BaseRespBean;

import org.jetbrains.annotations.NotNull;

public final class SignUdidCallback implements ResponseListener<BaseRespBean> {

    SignUdidCallback() {

    }

    @Override
    public void onSuccess(@NotNull BaseRespBean t) {

    }

    @Override
    public void onError(int code, @NotNull String message) {

    }
}
