/*
 * Error callback in two forms: an int code alone, or a string code and message with an optional
 * ResultListener.
 */
package com.hihonor.gamecenter.fallback.core.dialog.callback;

import org.jetbrains.annotations.Nullable;

public interface ErrorListener {

    /**
     * 出错时的接口回调
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    void onError(@Nullable String errorCode,
                 @Nullable String errorMsg,
                 @Nullable ResultListener listener);
}
