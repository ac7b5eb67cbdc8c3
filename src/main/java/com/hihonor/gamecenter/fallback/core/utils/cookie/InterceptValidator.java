/*
 * Holds a localized marketing-intercept string and the device's issue country, both loaded once
 * when the class initializes, and offers a URL check. isValidUrl lower-cases its input with the
 * default locale and hands it to DeviceInfo2.isHttpUrl. If anything throws, it logs the error and
 * returns false.
 */
package com.hihonor.gamecenter.fallback.core.utils.cookie;

import app.sdk.api.util.StringResourceUtil;
import app.sdk.util.DeviceInfo2;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InterceptValidator {
    @NotNull
    public static final InterceptValidator instance = new InterceptValidator();
    /**
     * instance and INSTANCE refer to the same object.
     */
    @NotNull
    public static final InterceptValidator INSTANCE = instance;
    @NotNull
    private static String marketingIntercept;
    @NotNull
    private static String configValue;

    private InterceptValidator() {
    }

    static {
        // The static block runs on first use of the class. Both values are therefore read once,
        // and a later change of locale or country does not update them.
        StringResourceUtil stringResourceUtil = StringResourceUtil.INSTANCE;
        String string = stringResourceUtil.getLocalizedString("game_sdk_MARKETING_INTERCEPT", ResourceIdsString.marketingIntercept);
        marketingIntercept = string;
        DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
        configValue = deviceInfo.getIssueCountry();
    }

    @NotNull
    public final String getMarketingIntercept() {
        return marketingIntercept;
    }

    public static boolean isValidUrl(@Nullable String str) {
        try {
            if (str != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
                str = str.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(locale)");
            }
            // A null input is passed through unchanged, and its result depends on isHttpUrl.
            return DeviceInfo2.INSTANCE.isHttpUrl(str);
        } catch (Throwable error) {
            SDKLog.INSTANCE.e("isValid", "onFailure: " + error.getMessage());
            return false;
        }
    }
}
