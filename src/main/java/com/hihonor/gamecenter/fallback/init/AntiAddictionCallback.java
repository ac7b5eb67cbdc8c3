/*
 * Declares one no-argument exit hook that AppParams carries for the game.
 */
package com.hihonor.gamecenter.fallback.init;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

/**
 * 防沉迷回调接口
 */
@Keep
public interface AntiAddictionCallback {
    @Keep
    void onExit();
}
