/*
 * Callback with a single completion notification that carries no data.
 */
package com.hihonor.gamecenter.fallback.core.interfaces;

public interface CompletionCallback {
    void onComplete();
}
