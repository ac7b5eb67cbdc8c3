/*
 * Receives real-name outcomes: success after play time loads, or an error code.
 */
package app.realname;

import org.jetbrains.annotations.NotNull;

public interface RealNameResultListener {
    void onError(int code, @NotNull String message);

    void onSuccess();
}
