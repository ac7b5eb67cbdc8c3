// Stand-in for the ad SDK's button tracking (not here): ad analytics are not rebuilt, nothing is reported.
package app.ads.sdk.util;

import android.content.Context;

import app.ads.core.model.CardItem;
import app.ads.sdk.template.card.view.button.ActionButton;

public class ItemTracker {
    public static void bindButton(Context context, int scene, CardItem item, ActionButton button) {
    }
}
