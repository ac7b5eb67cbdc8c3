/*
 * Single-method callback; respond is a default method that forwards to onResult, so an implementer
 * needs only onResult.
 */
package common.foundation.core.base.app.web;

/**
 * Answer to one bridge call between native code and the web page of an XWebView: the handler
 * hands its result, a JSON string, to onResult.
 */
public interface JsCallback {
    void onResult(String data);

    default void respond(String data) {
        onResult(data);
    }
}
