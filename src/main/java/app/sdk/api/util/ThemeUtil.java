/*
 * Detects night mode from the context's configuration and tags URLs with a dark theme parameter
 * when it is on.
 */
package app.sdk.api.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;

public class ThemeUtil {

    /**
     * Appends themeName=dark only in dark mode and only for a non-null URL, so "p?a=1" becomes
     * "p?a=1&themeName=dark". In every other case url is returned unchanged.
     */
    public static String appendDarkTheme(Context context, String url) {
        if (isDarkMode(context)) {
            if (url != null) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("themeName", "dark");
                return builder.build().toString();
            }
        }

        return url;
    }

    /**
     * A null context counts as not dark.
     */
    public static boolean isDarkMode(Context context) {
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            return (config.uiMode & 48) == 32;
        } else {
            return false;
        }
    }
}
