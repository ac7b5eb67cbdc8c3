/*
 * Intercepts URL loads in a login WebView. Null or empty URLs, and URLs that InterceptValidator
 * rejects, go to BaseWebViewClient's default handling. Accepted URLs are consumed here: the
 * marketing intercept URL is only logged, and any other accepted URL is loaded in the same view.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.app.Activity;
import android.webkit.WebView;

import app.sdk.api.common.base.webview.BaseWebViewClient;
import app.sdk.api.common.base.webview.WebViewListener;

import com.hihonor.gamecenter.fallback.core.utils.cookie.InterceptValidator;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public class LoginWebViewClient extends BaseWebViewClient {
    private final String TAG = LoginWebViewClient.class.getSimpleName();
    public LoginWebViewClient(@Nullable WebViewListener listener) {
        super(listener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable String url){
        // Null or empty URLs skip the validator and go straight to the default handling.
        if (url == null || url.length() == 0) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        if ((InterceptValidator.INSTANCE).isValidUrl(url)) {
            // The marketing intercept URL is consumed without loading anything; the Activity check
            // below only logs.
            if (Intrinsics.areEqual(url, (InterceptValidator.INSTANCE).getMarketingIntercept())) {
                SDKLog.INSTANCE.d(TAG,"shouldOverrideUrlLoading go login");
                if (!((view != null ? view.getContext() : null) instanceof Activity)) {
                    SDKLog.INSTANCE.i("context is not Activity");
                }
            }else {
                // Other accepted URLs are reloaded in the same view instead of being left to the
                // default path.
                if (view != null) {
                    view.loadUrl(url);
                }
            }
            // Returning true tells the WebView that the load was handled here.
            return true;
        }else{
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
