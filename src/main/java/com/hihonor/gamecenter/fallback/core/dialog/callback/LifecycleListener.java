package com.hihonor.gamecenter.fallback.core.dialog.callback;

/**
 * Receives start and stop lifecycle notifications.
 */
public interface LifecycleListener {

    /**
     * 监听: onStart
     */
    void onStart();

    /**
     * 监听: onStop
     */
    void onStop();
}
