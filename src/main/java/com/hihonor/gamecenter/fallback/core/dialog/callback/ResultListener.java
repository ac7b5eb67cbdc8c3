/*
 * Single callback reporting whether an operation succeeded.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

public interface ResultListener {
    void onResult(boolean isSuccess);
}
