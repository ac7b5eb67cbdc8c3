// Stand-in for the ad SDK's template base layout (app.ads.template.overlay.AdBaseLayout, not here): the
// state and hooks the overlay templates use. loadAd keeps the ad; the layout hooks are the templates' own.
package app.ads.template.overlay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.model.AdClickEvent;
import app.ads.model.AdData;
import app.core.data.CardItem;

public abstract class AdBaseLayout extends RelativeLayout {
    /** The host's listener for clicks on an ad: the click event and where it came from. */
    public interface AdListener {
        void onButtonClick(AdClickEvent event, int source);

        void onBackgroundClick(AdClickEvent event, int source);
    }

    /** Told when a template's dialog is dismissed. */
    public interface DialogListener {
        void onDismiss();
    }

    protected final Context context;
    protected AdListener adListener;
    protected CardItem adItem;
    protected AdData adInfo;
    protected boolean isFullscreen;
    protected boolean bgClickable;
    protected boolean useLargeScene;
    protected boolean muteEnabled;
    protected int dialogState;
    protected final int dialogId = View.generateViewId();
    protected final DialogListener dialogListener = () -> dialogState = 0;
    protected final RelativeLayout contentLayout;
    protected final RewardView rewardView;
    protected View actionView;
    protected BannerDialogView bannerDialogView;

    public AdBaseLayout(Context context) {
        super(context);
        this.context = context;
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rewardView = new RewardView(context);
        addView(rewardView);
    }

    public void loadAd(CardItem adItem, AdData adInfo, String mode, int adTemplate, int score, boolean manual) {
        this.adItem = adItem;
        this.adInfo = adInfo;
    }

    protected void hideContent() {
        contentLayout.setVisibility(View.GONE);
    }

    protected void dismissScene() {
    }

    protected void layoutBottomBanner() {
    }

    protected void layoutRightBanner() {
    }

    protected void layoutBottomPanel() {
    }

    protected void layoutRightPanel() {
    }

    protected void layoutBottomTallPanel() {
    }

    public void applyBackground() {
    }

    public void pauseDialog() {
    }

    protected void onTick(long millisUntilFinished) {
    }

    protected void prepareActionView() {
    }

    protected View getActionView() {
        return actionView;
    }
}
