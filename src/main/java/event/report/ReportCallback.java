/*
 * Receives an upload outcome: success, or an error code and message.
 */
package event.report;

import org.jetbrains.annotations.NotNull;

public interface ReportCallback {
    void onSuccess();

    void onFailure(int code, @NotNull String message);
}
