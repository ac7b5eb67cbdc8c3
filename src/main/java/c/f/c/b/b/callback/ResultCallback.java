/*
 * Callback contract that receives a result code with an optional message, plus key/value data
 * pairs.
 */
package c.f.c.b.b.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultCallback {
    void onResult(int resultCode, @Nullable String resultMsg);

    void onData(@NotNull String key, @NotNull String value);
}
