// Stand-in for the ad SDK's device helper (not here): tablet check and screen width.
package app.ads.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public class DeviceUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
