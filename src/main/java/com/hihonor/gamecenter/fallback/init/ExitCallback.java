/*
 * Declares one exit hook that receives an integer code, stored by AppParams.
 */
package com.hihonor.gamecenter.fallback.init;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * 退出回调接口
 */
@Keep
public interface ExitCallback {
    @Keep
    void onExit(int code);
}
