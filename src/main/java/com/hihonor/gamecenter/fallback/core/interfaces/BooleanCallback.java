/*
 * Callback delivering a single boolean result named isStopProcess.
 */
package com.hihonor.gamecenter.fallback.core.interfaces;

public interface BooleanCallback {
    void onResult(boolean isStopProcess);
}
