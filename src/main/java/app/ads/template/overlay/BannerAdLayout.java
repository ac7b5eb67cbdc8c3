/*
 * Builds a banner-style ad overlay around a BannerDialogView. The dialog sits in a white
 * FrameLayout pinned to either the bottom or the right edge and sized to 70% of the longer screen
 * side, and the base content layout is re-anchored above or to the left of it. Both layout paths
 * run the same steps in order: create and wire the dialog, attach the container, bind the ad data,
 * re-anchor the content, adjust the reward close control, then schedule the action view. The two
 * click listeners forward dialog clicks to the shared ad listener. hideContent, dismissScene and
 * pauseDialog act on the dialog made by the last layout call.
 */
package app.ads.template.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.model.AdClickEvent;
import app.ads.model.AdData;
import app.ads.template.listener.AdClickListener;
import app.ads.util.DensityUtils;
import app.ads.util.IdGenerator;
import app.ads.util.task.MainThreadTask;
import app.core.data.CardItem;

public class BannerAdLayout extends AdBaseLayout {
    private FrameLayout container;

    /**
     * Forwards a dialog button click only when a listener, an ad item and an event are all
     * present; the second argument is 3 in fullscreen and 0 otherwise.
     */
    final AdClickListener btnClickListener = new AdClickListener() {
        @Override
        public void onClick(View view, AdClickEvent finishCardEvent) {
            if (adListener != null && adItem != null && finishCardEvent != null) {
                adListener.onButtonClick(finishCardEvent, isFullscreen ? 3 : 0);
            }
        }
    };

    /**
     * Uses the same guards as the button listener plus bgClickable, so background clicks are
     * dropped while that flag is false; the second argument is always 4.
     */
    final AdClickListener bgClickListener = new AdClickListener() {
        @Override
        public void onClick(View view, AdClickEvent finishCardEvent) {
            if (adListener != null && bgClickable && adItem != null && finishCardEvent != null) {
                adListener.onBackgroundClick(finishCardEvent, 4);
            }
        }
    };

    public BannerAdLayout(Context context) {
        super(context);
    }

    @Override
    public void loadAd(CardItem adItem, AdData adInfo, String mode, int adTemplate, int score, boolean manual) {
        super.loadAd(adItem, adInfo, mode, adTemplate, score, manual);
    }

    /**
     * Each call creates a fresh dialog and stores it in bannerDialogView. It takes scene 3 when
     * useLargeScene is set, else 1, and receives the shared dialogId and dialog listener.
     */
    private void initDialog() {
        bannerDialogView = new BannerDialogView(context);
        bannerDialogView.setScene(useLargeScene ? 3 : 1);
        bannerDialogView.setId(dialogId);
        bannerDialogView.setDialogListener(dialogListener);
        bannerDialogView.setBtnClick(btnClickListener);
        bannerDialogView.setBgClick(bgClickListener);
    }

    private void attachActionViewDelayed() {
        // Runs 100 ms later on the main thread, after the calling layout method has attached the
        // banner container, so the action view is added to contentLayout last.
        postDelayed(new MainThreadTask() {
            @Override
            public void runTask() {
                prepareActionView();

                actionView = getActionView();
                if (null != actionView) {
                    // A fresh id lets relative-layout rules refer to the view; the bottom rule is
                    // added only when the view already carries RelativeLayout params, and other
                    // params are left as they are.
                    actionView.setId(IdGenerator.generate());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams actionLp = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        actionLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    // When getActionView returns null, nothing is added.
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    // 70% of the larger screen dimension.
    private int getSuperBiggerBannerMaxProportion() {
        // The cast truncates: for a 1080 x 2340 screen, 2340 * 0.7 = 1638 px. This value is the
        // banner height in the bottom layout and the banner width in the right layout.
        return (int) (Math.max(DensityUtils.screenWidth(getContext()), DensityUtils.screenHeight(getContext())) * 0.7f);
    }

    @Override
    protected void hideContent() {
        super.hideContent();
        // The null checks let hideContent run before any layout method has created these views.
        if (null != bannerDialogView) {
            bannerDialogView.setVisibility(View.GONE);
        }
        if (null != container) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dismissScene() {
        if (!isFullscreen) {
            // Relies on a layout method having created bannerDialogView; in fullscreen nothing is
            // dismissed here.
            bannerDialogView.handleDismiss(adItem);
        }
    }

    @Override
    protected void layoutBottomBanner() {
        int dialogHeight = getSuperBiggerBannerMaxProportion();
        initDialog();

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dialogHeight);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        container = new FrameLayout(getContext());
        container.setId(IdGenerator.generate());
        container.setBackgroundColor(Color.WHITE);
        // addView with explicit params below replaces these MATCH_PARENT params, so the container
        // ends up with contentLayoutParams.
        container.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bannerDialogView);

        addView(container, contentLayoutParams);

        // Data is bound only after the container holding the dialog is attached.
        bannerDialogView.bindData(adItem, adInfo);

        // The content layout must already carry RelativeLayout params or this cast throws; the
        // ABOVE rule uses the id set on the container above.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, container.getId());
        contentLayout.setLayoutParams(params);

        // The close offset is the banner height minus 6.67 dp, e.g. 1638 px minus about 20 px at
        // density 3.
        rewardView.setCloseOffset(getContext(), dialogHeight - DensityUtils.dpToPx(getContext(), 6.67f));
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);

        attachActionViewDelayed();
    }

    @Override
    protected void layoutRightBanner() {
        int dialogWidth = getSuperBiggerBannerMaxProportion();
        initDialog();

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                dialogWidth,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The banner is 1638 px wide on a 1080 x 2340 screen, pinned to the right edge.
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        container = new FrameLayout(getContext());
        container.setId(IdGenerator.generate());
        container.setBackgroundColor(Color.WHITE);
        container.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(bannerDialogView);

        addView(container, contentLayoutParams);

        bannerDialogView.bindData(adItem, adInfo);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, container.getId());
        contentLayout.setLayoutParams(params);

        // Unlike the bottom layout, the close offset here is a fixed 20 dp rather than one derived
        // from the banner size.
        rewardView.setCloseColors("#59000000", "#33000000", "#59000000");
        rewardView.setCloseOffset(getContext(), DensityUtils.dpToPx(getContext(), 20f));
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);

        attachActionViewDelayed();
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Set after the base call, so white replaces whatever background the base applied.
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void pauseDialog() {
        // Pauses only when dialogState is 1 and a dialog exists.
        if (dialogState == 1 && null != bannerDialogView) {
            bannerDialogView.pause();
        }
    }

    @Override
    protected void onTick(long millisUntilFinished) {
        super.onTick(millisUntilFinished);
    }
}
