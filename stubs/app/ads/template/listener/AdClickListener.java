// Stand-in for the ad SDK's template click listener (not here).
package app.ads.template.listener;

import android.view.View;

import app.ads.model.AdClickEvent;

public interface AdClickListener {
    void onClick(View view, AdClickEvent event);
}
