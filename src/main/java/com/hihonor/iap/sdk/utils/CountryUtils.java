/*
 * Singleton that returns, unchanged, the issue country code GrsApp reports for the application
 * context held by AppContextHolder.
 */
package com.hihonor.iap.sdk.utils;

import app.activity.AppContextHolder;

import com.hihonor.framework.network.grs.GrsApp;

import org.jetbrains.annotations.NotNull;

public final class CountryUtils {
    @NotNull
    public static final CountryUtils INSTANCE = new CountryUtils();

    private CountryUtils() {
    }

    @NotNull
    public final String getGrsCountryCode() {
        String issueCountryCode = GrsApp.getInstance().getIssueCountryCode(AppContextHolder.instance.getAppContext());
        return issueCountryCode;
    }
}
