/*
 * Reports whether a config request succeeded, or its error code and message.
 */
package app.config;

import org.jetbrains.annotations.Nullable;

public interface ConfigListener {

    void onSuccess();

    void onFailure(int code, @Nullable String msg);
}
