// Stand-in for the ad SDK's density helper (app.ads.sdk.util.DensityUtils, not here): dp to pixels, orientation.
package app.ads.sdk.util;

import android.content.Context;

public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
