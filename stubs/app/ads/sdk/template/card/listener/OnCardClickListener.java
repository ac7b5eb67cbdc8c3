// Stand-in for the ad SDK's card click listener (not here).
package app.ads.sdk.template.card.listener;

import android.view.View;

import app.ads.sdk.track.TrackingEvent;

public interface OnCardClickListener {
    void onClick(View view, TrackingEvent event);
}
