// Stand-in for the ad SDK's click recording (not here): ad analytics are not rebuilt, nothing is reported.
package app.ads.sdk.util;

import android.view.View;

import app.ads.sdk.track.TrackingEvent;

public class ViewEventUtils {
    public static void recordClick(View view, TrackingEvent event) {
    }
}
