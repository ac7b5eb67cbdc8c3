// Stand-in for the ad SDK's exposure tracking (not here): ad analytics are not rebuilt, nothing is reported.
package app.ads.sdk.util;

import android.content.Context;
import android.widget.TextView;

import app.ads.core.model.CardItem;

public class ExposureTracker {
    public static void trackTitle(Context context, CardItem item, TextView view, String text) {
    }
}
