/*
 * Kept callback that receives an integer result code on exit.
 */
package com.hihonor.gamecenter.fallback.core.interfaces;

import com.hihonor.gamecenter.gamesdk.common.framework.annotation.Keep;

@Keep
public interface ExitCallback {
    void onExit(int resultCode);
}
