// Stand-in for the ad SDK's interstitial dialog view (not here): the banner dialog view's panel, with the
// layouts an interstitial template picks.
package app.ads.template.overlay;

import android.content.Context;

public class InterstitialDialogView extends BannerDialogView {

    public InterstitialDialogView(Context context) {
        super(context);
    }

    public void applyBottomLayout() {
    }

    public void applyRightLayout() {
    }

    public void applyBottomTallLayout() {
    }
}
