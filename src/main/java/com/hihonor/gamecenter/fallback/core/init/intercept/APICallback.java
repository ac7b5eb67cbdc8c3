/*
 * Declares a kept callback that reports either a success bean or a failure code with its message.
 */
package com.hihonor.gamecenter.fallback.core.init.intercept;

import com.hihonor.gamecenter.gamesdk.common.framework.data.CallbackSuccessBean;
import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

@Keep
public interface APICallback {
    @Keep
    public void onSuccess(CallbackSuccessBean successBean);

    @Keep
    public void onFailure(int code, String errorMessage);
}
