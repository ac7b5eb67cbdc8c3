package app.sdk.api.common.base.webview;

/** Listener a page's web client is created with (see BaseWebViewClient). */
public interface WebViewListener {
}
