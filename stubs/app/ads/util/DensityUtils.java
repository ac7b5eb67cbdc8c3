// Stand-in for the ad SDK's density helper (app.ads.util.DensityUtils, not here): dp to pixels, screen size.
package app.ads.util;

import android.content.Context;

public class DensityUtils {
    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
