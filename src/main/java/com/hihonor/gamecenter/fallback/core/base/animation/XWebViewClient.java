/*
 * Forwards the two page-load events to the XWebView it was built for, after WebViewClient's own
 * handling. A start makes later bridge calls wait, and a finish sends the waiting ones.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The client of an XWebView: tells it when its page starts and finishes loading, for its bridge. */
public class XWebViewClient extends WebViewClient {
    private final XWebView webView;

    public XWebViewClient(XWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageReady();
    }
}
