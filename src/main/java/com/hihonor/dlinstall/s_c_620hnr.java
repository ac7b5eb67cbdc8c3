/*
 * Opens the market's details page for the requested package and lets the market do the download
 * and install; the single Entry instance in field a is the way in. Nothing is tracked after the
 * hand-off, so only the no-market failure reaches the dispatcher, under the caller's task id.
 */
package com.hihonor.dlinstall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.hihonor.dlinstall.callback.DownloadDispatcher;
import com.hihonor.dlinstall.page.AppLog;

import org.jetbrains.annotations.NotNull;

/**
 * Entry of the download-install SDK: hands a package to the device's app market, which downloads
 * and installs it. The market is another program; when it is not installed the request fails
 * through {@link DownloadDispatcher}.
 */
public final class s_c_620hnr {
    public static final String MARKET_PACKAGE = "com.hihonor.appmarket";
    /** Error code reported when no app market can take the request. */
    public static final int ERROR_NO_MARKET = -1;
    @NotNull
    public static final Entry a = new Entry();

    private s_c_620hnr() {
    }

    public static final class Entry {
        private Entry() {
        }

        /** Starts the download and install of the request's package through the app market. */
        public void a(@NotNull Activity activity, @NotNull DownloadRequest request, int taskId) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + request.getPkgName()));
            // Pinning the intent to MARKET_PACKAGE keeps any other app that handles market links
            // from taking the request.
            intent.setPackage(MARKET_PACKAGE);
            try {
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    // Throwing here sends the unresolved case down the same catch as a failed
                    // startActivity, so both report ERROR_NO_MARKET.
                    throw new ActivityNotFoundException(MARKET_PACKAGE);
                }
                activity.startActivity(intent);
                AppLog.info("Entry", "handed to the app market: " + request);
            } catch (ActivityNotFoundException e) {
                AppLog.warn("Entry", "no app market for " + request);
                DownloadDispatcher.INSTANCE.onDownloadFail(taskId, request.getPkgName(), ERROR_NO_MARKET, "app market not installed");
            }
        }
    }
}
