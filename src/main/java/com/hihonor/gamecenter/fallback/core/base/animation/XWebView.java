/*
 * Keeps the bridge's state in plain maps and lists: named native handlers, callbacks waiting for
 * page answers under generated ids, close listeners, and scripts held back until the page is
 * ready. XWebViewClient flips pageReady through onPageLoading and onPageReady. The page's calls
 * arrive through the Bridge object, which posts each one to the main thread before it touches that
 * state.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import common.foundation.core.base.app.web.JsCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a message bridge to its page. The page calls a native handler by name through
 * {@code XWebViewBridge.call(name, data, callbackId)} and gets the answer in
 * {@code window.onXWebViewResponse(callbackId, data)}; native code calls the page's handlers through
 * {@code window.onXWebViewCall(name, data, callbackId)}, answered by
 * {@code XWebViewBridge.respond(callbackId, data)}; {@code XWebViewBridge.close()} asks to close.
 * Calls made before the page has loaded are sent once it has (see XWebViewClient).
 */
public class XWebView extends WebView {
    /** A native handler for calls from the page. */
    public interface BridgeHandler {
        void handle(String data, JsCallback callback);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, JsCallback> pendingAnswers = new HashMap<>();
    private final List<Runnable> closeListeners = new ArrayList<>();
    private final List<String> queuedCalls = new ArrayList<>();
    private boolean pageReady;
    /**
     * Counts answer ids, so callHandler's ids run native_1, native_2 and so on.
     */
    private int nextCallbackId;

    public XWebView(Context context) {
        this(context, null);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "XWebViewBridge");
        setWebViewClient(new XWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void addCloseListener(Runnable listener) {
        closeListeners.add(listener);
    }

    /** Calls the page's handler {@code name} with {@code data}; its answer goes to {@code callback}, if any. */
    public void callHandler(String name, String data, JsCallback callback) {
        // Without a callback the id stays empty and nothing is stored, so no answer from the page
        // can be delivered.
        String callbackId = "";
        if (callback != null) {
            callbackId = "native_" + (++nextCallbackId);
            pendingAnswers.put(callbackId, callback);
        }
        // JSONObject.quote turns each value into a quoted, escaped JavaScript string literal; the
        // leading check makes the script do nothing on a page that defines no onXWebViewCall.
        String script = "window.onXWebViewCall && window.onXWebViewCall(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ")";
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            queuedCalls.add(script);
        }
    }

    /** The page has loaded: calls made before now are sent. */
    void onPageReady() {
        pageReady = true;
        // Queued scripts go out in the order they were made, then the queue is emptied so none is
        // sent twice.
        for (String script : queuedCalls) {
            evaluateJavascript(script, null);
        }
        queuedCalls.clear();
    }

    /** The page starts loading: later calls wait for it. */
    void onPageLoading() {
        // Each new navigation queues calls again until its page finishes.
        pageReady = false;
    }

    /** Exposed to the page; runs each call on the main thread. */
    private final class Bridge {
        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            // JavascriptInterface methods run on a WebView background thread, so the work is
            // posted to the main thread before reading handlers or calling evaluateJavascript.
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler != null) {
                    // The handler answers through this callback, which sends the result back under
                    // the page's own callbackId; with no handler for the name, the page gets no
                    // answer.
                    handler.handle(data, result -> evaluateJavascript("window.onXWebViewResponse && window.onXWebViewResponse("
                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")", null));
                }
            });
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mainHandler.post(() -> {
                // Removing the entry delivers each answer once; a repeated or unknown id finds
                // nothing and is ignored.
                JsCallback callback = pendingAnswers.remove(callbackId);
                if (callback != null) {
                    callback.onResult(data);
                }
            });
        }

        @JavascriptInterface
        public void close() {
            mainHandler.post(() -> {
                // Iterating a copy lets a listener add or remove close listeners while the loop
                // runs.
                for (Runnable listener : new ArrayList<>(closeListeners)) {
                    listener.run();
                }
            });
        }
    }
}
