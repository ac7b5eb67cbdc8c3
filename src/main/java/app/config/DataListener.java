/*
 * Delivers a config value on success, or an error code and message.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

public interface DataListener<T> {
    void onSuccess(T t);

    void onFailure(int code, @NotNull String msg);
}
