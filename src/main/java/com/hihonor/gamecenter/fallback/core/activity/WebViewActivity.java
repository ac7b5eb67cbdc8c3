/*
 * Shows a titled web page in its own activity, started through the session's service bridge.
 * launch opens a page alone. launchWithListener also parks a dialog listener in a static map under
 * a fresh int key and puts that key and the last-dialog flag in the intent; onDestroy then takes
 * the listener back out by that key. Only an int can travel in the intent, so the listener object
 * itself waits in the map outside it.
 */
package com.hihonor.gamecenter.fallback.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context.AppContext;

import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.session.Session;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's web page: shows the page at the address it is started with (agreements, help, activity
 * pages) under its title.
 */
public final class WebViewActivity extends Activity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LISTENER = "listener_key";
    private static final String EXTRA_LAST_DIALOG = "is_last_dialog";
    /** Listeners of pages opened from a dialog, by the key their intent carries. */
    private static final ConcurrentHashMap<Integer, FloatDialogListener> listeners = new ConcurrentHashMap<>();
    /**
     * Keys start at 1, since incrementAndGet on 0 gives 1 first, so the default 0 that onDestroy
     * reads from a listener-less intent never matches an entry.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private WebView webView;

    /** Opens url under title; the type is the caller's page kind and is not read here. */
    public static void launch(String url, String title, Session session, int type) {
        session.getServiceBridge().startActivity(newIntent(url, title));
    }

    /**
     * Opens the page like launch. The page takes over a dialog's close: when it is closed and it
     * was opened from the last dialog, the listener's onDismiss runs.
     */
    public static void launchWithListener(String url, String title, boolean flag, Session session,
            FloatDialogListener listener, boolean isLastDialog, int type) {
        Intent intent = newIntent(url, title);
        if (listener != null) {
            int key = nextKey.incrementAndGet();
            listeners.put(key, listener);
            intent.putExtra(EXTRA_LISTENER, key);
            intent.putExtra(EXTRA_LAST_DIALOG, isLastDialog);
        }
        session.getServiceBridge().startActivity(intent);
    }

    private static Intent newIntent(String url, String title) {
        Intent intent = new Intent(AppContext.INSTANCE.getAppContext(), WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // The intent is built on the application context, and Android requires NEW_TASK when an
        // activity is started from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // With no title, only the web view is added, and it fills the screen.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setPadding(32, 24, 32, 24);
            root.addView(titleView);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the web view all the space left below the title.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the activity only when there is
        // none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        // The entry is removed on every destroy, so the map drops the listener even when onDismiss
        // is not called.
        FloatDialogListener listener = listeners.remove(getIntent().getIntExtra(EXTRA_LISTENER, 0));
        // Of the dialogs sharing one listener, only the page opened from the last one reports
        // dismissal; with isLastDialog false the listener is dropped silently.
        if (listener != null && getIntent().getBooleanExtra(EXTRA_LAST_DIALOG, false)) {
            listener.onDismiss();
        }
        super.onDestroy();
    }
}
