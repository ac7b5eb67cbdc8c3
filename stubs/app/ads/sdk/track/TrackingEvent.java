// Stand-in for the ad SDK's click tracking event (not here): where a click happened, on which view.
package app.ads.sdk.track;

import android.view.View;

public class TrackingEvent {
    public final int rawX, rawY, x, y;
    public final boolean auto;
    public final EventTypes.ClickType type;
    private View view;

    private TrackingEvent(int rawX, int rawY, int x, int y, boolean auto, EventTypes.ClickType type) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.x = x;
        this.y = y;
        this.auto = auto;
        this.type = type;
    }

    public static TrackingEvent obtain(int rawX, int rawY, int x, int y, boolean auto, EventTypes.ClickType type) {
        return new TrackingEvent(rawX, rawY, x, y, auto, type);
    }

    public TrackingEvent withView(View view) {
        this.view = view;
        return this;
    }
}
