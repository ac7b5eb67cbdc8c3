/*
 * Builds an interstitial ad overlay around an InterstitialDialogView in one of three arrangements:
 * a 334 dp bottom panel, a 334 dp right panel, or a 288 dp tall bottom panel. Each path creates
 * and wires a new dialog and attaches it, the two bottom variants inside a black backing frame and
 * the right variant directly. It then binds the ad data, anchors the base content layout above or
 * to the left of the dialog, sets up the reward close and mute controls, and schedules the action
 * view 100 ms later. Button and background clicks are forwarded to the shared ad listener.
 * hideContent, dismissScene and pauseDialog act on the most recently created dialog.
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

/**
 * Ad layout that shows an {@link InterstitialDialogView} to the right of or below the content.
 */
public class InterstitialAdLayout extends AdBaseLayout {

    /**
     * Replaced by a new instance on every initDialog call.
     */
    private InterstitialDialogView dialogView;
    /**
     * Set only by the two bottom layouts; the right layout never assigns it, so it can still be
     * null there.
     */
    private FrameLayout backgroundFrame;

    /**
     * The second argument is 3 when fullscreen and 0 otherwise; nothing is sent unless a listener,
     * ad item and event all exist.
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
     * Dropped while bgClickable is false; otherwise reports 4 to the listener.
     */
    final AdClickListener bgClickListener = new AdClickListener() {
        @Override
        public void onClick(View view, AdClickEvent finishCardEvent) {
            if (adListener != null && bgClickable && adItem != null && finishCardEvent != null) {
                adListener.onBackgroundClick(finishCardEvent, 4);
            }
        }
    };

    public InterstitialAdLayout(Context context) {
        super(context);
    }

    @Override
    public void loadAd(CardItem adItem, AdData adInfo, String mode, int adTemplate, int score, boolean manual) {
        super.loadAd(adItem, adInfo, mode, adTemplate, score, manual);
    }

    /**
     * Scene is 3 with useLargeScene, else 1; the dialogId set here is what the right layout later
     * anchors content to.
     */
    private void initDialog() {
        dialogView = new InterstitialDialogView(context);
        dialogView.setScene(useLargeScene ? 3 : 1);
        dialogView.setId(dialogId);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    private void attachActionViewDelayed() {
        // Deferred by 100 ms so it runs after the layout method that scheduled it has returned.
        postDelayed(new MainThreadTask() {
            @Override
            public void runTask() {
                prepareActionView();
                actionView = getActionView();
                if (null != actionView) {
                    actionView.setId(IdGenerator.generate());
                    // The bottom rule applies only to RelativeLayout params.
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams actionLp = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        actionLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    @Override
    protected void hideContent() {
        super.hideContent();
        // Guards cover both calls before any layout and the right layout, which creates no backing
        // frame.
        if (null != dialogView) {
            dialogView.setVisibility(View.GONE);
        }
        if (null != backgroundFrame) {
            backgroundFrame.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dismissScene() {
        if (!isFullscreen) {
            // Needs a layout method to have created dialogView first; fullscreen skips the
            // dismissal.
            dialogView.handleDismiss(adItem);
        }
    }

    @Override
    protected void layoutBottomPanel() {
        initDialog();

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(context, 334.0F));
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Black backing frame for the dialog.
        backgroundFrame = new FrameLayout(getContext());
        backgroundFrame.setBackgroundColor(0xFF000000);
        backgroundFrame.setId(IdGenerator.generate());
        backgroundFrame.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundFrame.addView(dialogView);
        // The explicit params replace the MATCH_PARENT params set above, so the frame is 334 dp
        // tall and bottom-aligned.
        addView(backgroundFrame, contentLayoutParams);

        // The layout variant is applied after the dialog is attached and before its data is bound.
        dialogView.applyBottomLayout();
        dialogView.bindData(adItem, adInfo);

        // Place the content above the dialog frame.
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The cast requires RelativeLayout params on contentLayout.
        contentParams.addRule(RelativeLayout.ABOVE, backgroundFrame.getId());
        contentLayout.setLayoutParams(contentParams);

        // 350.3 dp is 16.3 dp more than the 334 dp panel height.
        rewardView.setCloseOffset(getContext(), DensityUtils.dpToPx(getContext(), 350.3f));
        // The mute control follows muteEnabled in every layout variant.
        rewardView.setMuteUi(muteEnabled);
        rewardView.bringToFront();

        attachActionViewDelayed();
    }

    @Override
    protected void layoutRightPanel() {
        initDialog();
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dp(context, 334.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The dialog is added without a backing frame, and its id comes from dialogId, which the
        // LEFT_OF rule below uses.
        addView(dialogView, contentLayoutParams);
        dialogView.applyRightLayout();
        dialogView.bindData(adItem, adInfo);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(params);

        // Close button for the right dialog variant
        rewardView.setCloseTextColor("#000000");
        // A fixed 20 dp offset, as in the banner right layout.
        rewardView.setCloseOffset(getContext(), DensityUtils.dpToPx(getContext(), 20f));
        rewardView.setMuteUi(muteEnabled);
        rewardView.bringToFront();
        rewardView.setRewardCloseBg(null);

        attachActionViewDelayed();
    }

    @Override
    protected void layoutBottomTallPanel() {
        initDialog();

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(context, 288.0F));
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Here the layout variant and data are applied before the dialog is placed in its frame,
        // the reverse of the 334 dp bottom panel.
        dialogView.applyBottomTallLayout();
        dialogView.bindData(adItem, adInfo);

        backgroundFrame = new FrameLayout(getContext());
        backgroundFrame.setId(IdGenerator.generate());
        backgroundFrame.setBackgroundColor(0xFF000000);
        backgroundFrame.setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundFrame.addView(dialogView);

        addView(backgroundFrame, contentLayoutParams);

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.addRule(RelativeLayout.ABOVE, backgroundFrame.getId());
        contentLayout.setLayoutParams(contentParams);

        // 449.3 dp, not derived from the 288 dp frame height.
        rewardView.setCloseOffset(getContext(), DensityUtils.dpToPx(getContext(), 449.3f));
        rewardView.setMuteUi(muteEnabled);
        rewardView.bringToFront();

        attachActionViewDelayed();
    }

    @Override
    public void applyBackground() {
        super.applyBackground();
        // Set after the base call, so black replaces the base background.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void pauseDialog() {
        // The dialog is paused only in dialogState 1 and only once it exists.
        if (dialogState == 1 && null != dialogView) {
            dialogView.pause();
        }
    }

    @Override
    protected void onTick(long millisUntilFinished) {
        // Delegates to the base tick handling unchanged.
        super.onTick(millisUntilFinished);
    }
}
