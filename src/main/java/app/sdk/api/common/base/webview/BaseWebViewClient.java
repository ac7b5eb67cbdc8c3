/*
 * Adds only a nullable listener to WebViewClient; subclasses read it and must check it for null
 * before calling it.
 */
package app.sdk.api.common.base.webview;

import android.webkit.WebViewClient;

import org.jetbrains.annotations.Nullable;

/** Base web client of the SDK's pages: a plain WebViewClient that keeps the page's listener. */
public class BaseWebViewClient extends WebViewClient {
    @Nullable
    protected final WebViewListener listener;

    public BaseWebViewClient(@Nullable WebViewListener listener) {
        this.listener = listener;
    }
}
