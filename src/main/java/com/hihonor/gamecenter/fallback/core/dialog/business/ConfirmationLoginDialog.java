/*
 * Shows a login confirmation dialog that cannot be cancelled, with quit and continue-login buttons
 * and an optional activity banner (cover image plus tip text) taken from a real-name activity
 * config. onCreate styles the window. setupViews then inflates either a centered layout or a
 * bottom-anchored one, wires the buttons and calls updateContent, which fetches the config and
 * fills the banner. adjustImageHeight then sizes the image. activityCode, set by updateContent,
 * decides which report variant the show and click handlers send. Quit ends in onCancel and
 * continue in onConfirm, and any other dismiss while unconfirmed also reports onConfirm.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import app.sdk.util.DeviceInfo2;
import app.sdk.api.util.DeviceUtils;
import app.ui.styleables.ResourceIdsDrawable;
import app.sdk.api.util.OsInfoUtil;
import app.ui.styleables.DrawableRes;
import com.gamesdk.shared.resource.common.res.IdRes;
import app.ui.styleables.LayoutRes;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.bean.ConfigContent;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.BaseDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.report.CancelEventReporter;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.fallback.core.widgets.MaxHeightScrollView;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfirmationLoginDialog extends BaseDialog {
   @NotNull
   private final ConfirmListener confirmListener;
   @Nullable
   private MaxHeightScrollView contentScrollView;
   @Nullable
   private TextView continueButton;
   /**
    * Set by setupViews. It picks the horizontal banner image in updateContent, sets the scroll
    * view's max-height mode, and turns adjustImageHeight into a no-op when true.
    */
   private boolean isCenterLayout;
   /**
    * Once true, the dismiss override stops calling onConfirm on its own; both button handlers set
    * it before closing.
    */
   private boolean isConfirmed;
   @NotNull
   private final String logTag = "ConfirmationLoginDialog";
   @Nullable
   private TextView quitButton;
   @NotNull
   private Session session;
   @Nullable
   private TextView titleLoginText;
   @Nullable
   private ImageView titleCoverImage;
   /**
    * Empty until updateContent finds a complete config. When non-empty, each report sends its "1"
    * variant; when empty, its "2" variant.
    */
   @NotNull
   private String activityCode = "";
   /**
    * Width in dp that BaseDialog.setupWindow caps the window to in landscape or on tablets; it
    * replaces the base class field through the getter and setter overrides below.
    */
   private int fixedWidth = 484;

   public ConfirmationLoginDialog(@NotNull Context context, @NotNull Session session, @NotNull ConfirmListener confirmListener) {
      super(context);
      this.session = session;
      this.confirmListener = confirmListener;
   }

   /**
    * Static accessor so ActivityConfigCallback can log under this dialog's private tag.
    */
   public static final String getLogTag(ConfirmationLoginDialog dialog) {
      return dialog.logTag;
   }

   /**
    * Inflates the layout for the current configuration and rebinds every view field, so
    * onScreenSizeChanged can run it again. It must come before adjustImageHeight, which relies on
    * isCenterLayout and the newly found image view.
    */
   private final void setupViews() {
      Window window = this.getWindow();
      boolean hasWindowManager;
      // The layout is only inflated while the window has a window manager; otherwise the view
      // lookups below run against whatever content is already set.
      if ((window != null ? window.getWindowManager() : null) != null) {
         hasWindowManager = true;
      } else {
         hasWindowManager = false;
      }

      if (hasWindowManager) {
         // A landscape configuration or a tablet picks the centered layout with matching window
         // gravity; a portrait phone gets the bottom layout.
         if (this.getConfiguration().orientation == 2 || DeviceUtils.INSTANCE.isTabletDevice()) {
            this.isCenterLayout = true;
            ResourceIdResolver resolver = ResourceIdResolver.INSTANCE;
            Context context = this.getContext();
            this.setContentView(resolver.getLayoutId(context, "gcjoint_sdk_dialog_login_confirm_center", LayoutRes.loginConfirmCenter));
            SDKLog.INSTANCE.i(this.logTag, "center");
            Window centerWindow = this.getWindow();
            if (centerWindow != null) {
               centerWindow.setGravity(17);
            }
         } else {
            this.isCenterLayout = false;
            ResourceIdResolver resolver = ResourceIdResolver.INSTANCE;
            Context context = this.getContext();
            this.setContentView(resolver.getLayoutId(context, "gcjoint_sdk_dialog_login_confirm", LayoutRes.loginConfirm));
            SDKLog.INSTANCE.i(this.logTag, "bottom");
            Window bottomWindow = this.getWindow();
            if (bottomWindow != null) {
               bottomWindow.setGravity(80);
            }
         }
      }

      ResourceIdResolver resolver = ResourceIdResolver.INSTANCE;
      Context context = this.getContext();
      this.quitButton = (TextView)this.findViewById(resolver.getIdId(context, "btn_quit_game", IdRes.btnQuitGame));
      context = this.getContext();
      this.contentScrollView = (MaxHeightScrollView)this.findViewById(resolver.getIdId(context, "content_scroll_layout", IdRes.contentScrollLayout));
      MaxHeightScrollView scrollView = this.contentScrollView;
      if (scrollView != null) {
         // Passes the layout mode to the scroll view's max-height rule, so the cap changes when
         // setupViews reruns after rotation.
         scrollView.applyMaxHeight(this.isCenterLayout, 0);
      }

      context = this.getContext();
      this.continueButton = (TextView)this.findViewById(resolver.getIdId(context, "btn_continue_login", IdRes.btnContinueLogin));
      context = this.getContext();
      this.titleLoginText = (TextView)this.findViewById(resolver.getIdId(context, "title_login_tv", IdRes.titleLoginTv));
      context = this.getContext();
      this.titleCoverImage = (ImageView)this.findViewById(resolver.getIdId(context, "title_cover_iv", IdRes.titleCoverIv));
      TextView button = this.quitButton;
      if (button != null) {
         button.setOnClickListener(view -> onQuitClicked(this, view));
      }

      button = this.continueButton;
      if (button != null) {
         button.setOnClickListener(view -> onContinueClicked(this, view));
      }

      // Content is filled only after every view field is bound, because updateContent writes into
      // the banner views.
      this.updateContent();
   }

   /**
    * Reports the quit click with the current activity code, closes the dialog without the exit
    * animation, then tells the listener onCancel.
    */
   private static final void onQuitClicked(ConfirmationLoginDialog dialog, View view) {
      boolean hasActivity;
      if (dialog.activityCode.length() > 0) {
         hasActivity = true;
      } else {
         hasActivity = false;
      }

      // The last argument is "1" when a banner with an activity code was shown and "2" otherwise;
      // onContinueClicked and onCreate use the same split.
      if (hasActivity) {
         dialog.session.getNotificationHandler().reportClickActivity("1", dialog.activityCode, "1");
      } else {
         dialog.session.getNotificationHandler().reportClickActivity("1", dialog.activityCode, "2");
      }

      // Set before dismissing so the dismiss override does not also call onConfirm.
      dialog.isConfirmed = true;
      dialog.dismissImmediately();
      dialog.confirmListener.onCancel();
   }

   /**
    * The banner is filled only when the config, its content, the portrait image URL and the cancel
    * tips are all present and non-empty. If any piece is missing, the method returns with the
    * banner views as the layout left them and activityCode unchanged.
    */
   private final void updateContent() {
      LoginRealNameActivityConfig config = this.fetchActivityConfig();
      if (config != null) {
         ConfigContent configContent = config.getConfigContent();
         if (configContent != null) {
            CharSequence text = configContent.getImageUrl();
            boolean tipsEmpty = true;
            boolean imageUrlEmpty;
            if (text != null && text.length() != 0) {
               imageUrlEmpty = false;
            } else {
               imageUrlEmpty = true;
            }

            if (!imageUrlEmpty) {
               text = configContent.getCancelLoginTips();
               if (text != null && text.length() != 0) {
                  tipsEmpty = false;
               }

               if (!tipsEmpty) {
                  ImageView coverImage = this.titleCoverImage;
                  if (coverImage != null) {
                     coverImage.setVisibility(0);
                  }

                  TextView titleText = this.titleLoginText;
                  if (titleText != null) {
                     titleText.setVisibility(0);
                  }

                  TextView tipsText = this.titleLoginText;
                  if (tipsText != null) {
                     tipsText.setText(configContent.getCancelLoginTips());
                  }

                  String imageUrl;
                  // The centered (landscape or large-screen) layout uses the horizontal image
                  // when one is set, and the portrait image otherwise.
                  String horizonUrl = configContent.getHorizonImageURL();
                  if (this.isCenterLayout && horizonUrl != null && horizonUrl.length() != 0) {
                     imageUrl = horizonUrl;
                  } else {
                     imageUrl = configContent.getImageUrl();
                  }

                  if (this.titleCoverImage != null) {
                     // Picasso loads into the view asynchronously and shows the placeholder
                     // drawable both while loading and on error.
                     Picasso.with(this.getContext()).load(imageUrl).placeholder(ResourceIdsDrawable.IMAGE_PLACEHOLDER).error(ResourceIdsDrawable.IMAGE_PLACEHOLDER).into(this.titleCoverImage);
                  }

                  // A null activity code is stored as empty, which later selects the "2" report
                  // variants even though the banner is visible.
                  String code = config.getActivityCode();
                  if (code == null) {
                     code = "";
                  }

                  this.activityCode = code;
                  (new CancelEventReporter()).reportCancelEvent(this.getContext(), this.session, "E15");
                  return;
               }
            }
         }
      }

   }

   /**
    * Setting isConfirmed before dismiss makes the override skip its own onConfirm, so the listener
    * hears onConfirm only from the call here, after dismiss returns.
    */
   private static final void onContinueClicked(ConfirmationLoginDialog dialog, View view) {
      boolean hasActivity;
      if (dialog.activityCode.length() > 0) {
         hasActivity = true;
      } else {
         hasActivity = false;
      }

      if (hasActivity) {
         dialog.session.getNotificationHandler().reportClickActivity("2", dialog.activityCode, "1");
      } else {
         dialog.session.getNotificationHandler().reportClickActivity("2", dialog.activityCode, "2");
      }

      dialog.isConfirmed = true;
      dialog.dismiss();
      dialog.confirmListener.onConfirm();
   }

   /**
    * In the bottom layout, sets the cover image height to a quarter of the screen width minus
    * 72dp. For example, a 1080px screen where 72dp is 216px gives (1080 - 216) / 4 = 216px. The
    * centered layout, or a screen width of zero, keeps the layout's own height.
    */
   private final void adjustImageHeight() {
      if (!this.isCenterLayout) {
         int screenWidth = this.getScreenWidth();
         if (screenWidth > 0) {
            int height = (screenWidth - DeviceInfo2.INSTANCE.dpToPx(72)) * 1 / 4;
            ImageView coverImage = this.titleCoverImage;
            ViewGroup.LayoutParams layoutParams;
            if (coverImage != null) {
               layoutParams = coverImage.getLayoutParams();
            } else {
               layoutParams = null;
            }

            if (layoutParams != null) {
               layoutParams.height = height;
            }

            coverImage = this.titleCoverImage;
            if (coverImage != null) {
               coverImage.setLayoutParams(layoutParams);
            }
         }
      }

   }

   /**
    * Returns the config only if the dispatcher called onSuccess before getRealNameActivityConfig
    * returned. A later callback or a failure yields null, which updateContent treats as no
    * activity.
    */
   private final LoginRealNameActivityConfig fetchActivityConfig() {
      Ref.ObjectRef<LoginRealNameActivityConfig> result = new Ref.ObjectRef<>();
      this.session.getDispatcher().getRealNameActivityConfig(new ActivityConfigCallback(result, this));
      return result.element;
   }

   /**
    * Any dismiss that happens while isConfirmed is still false, such as a programmatic close,
    * counts as a confirmation once the base dismiss has run.
    */
   @Override
   public void dismiss() {
      super.dismiss();
      if (!this.isConfirmed) {
         this.confirmListener.onConfirm();
      }

   }

   /**
    * Makes setupWindow's width cap use fixedWidth instead of the base class field.
    */
   @Override
   protected int getHorizontalWidth() {
      return this.fixedWidth;
   }

   /**
    * Order matters: the window is styled and made non-cancelable before the views are set up, and
    * the activity-code report runs last so it sees the code set by updateContent.
    */
   @Override
   protected void onCreate(@Nullable Bundle bundle) {
      super.onCreate(bundle);
      Window window = this.getWindow();
      if (window != null) {
         Resources resources = this.getContext().getResources();
         ResourceIdResolver resolver = ResourceIdResolver.INSTANCE;
         Context context = this.getContext();
         window.setBackgroundDrawable(resources.getDrawable(resolver.getDrawableId(context, "game_sdk_transparent", DrawableRes.gameSdkTransparent)));
      }

      window = this.getWindow();
      if (window != null) {
         // Starts at full width with content height; BaseDialog.show later narrows the width
         // through setupWindow unless custom width is on.
         window.setLayout(-1, -2);
      }

      // Back presses and outside taps cannot close the dialog, so apart from programmatic dismiss
      // the two buttons are the way out.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(false);
      this.setupViews();
      this.adjustImageHeight();
      boolean hasActivity;
      if (this.activityCode.length() > 0) {
         hasActivity = true;
      } else {
         hasActivity = false;
      }

      if (hasActivity) {
         this.session.getNotificationHandler().reportActivityCode(this.activityCode, "1");
      } else {
         this.session.getNotificationHandler().reportActivityCode(this.activityCode, "2");
      }

   }

   /**
    * Runs after the base class has recorded the new size and re-laid the window. It re-inflates
    * for the new shape and reruns updateContent, which fetches the config again and sends the E15
    * cancel event again.
    */
   @Override
   public void onScreenSizeChanged() {
      super.onScreenSizeChanged();
      OsInfoUtil.applyDefaultFontScale(this.getContext().getResources());
      this.setupViews();
      this.adjustImageHeight();
   }

   /**
    * Lets width changes made through the base-class setter update this dialog's cap instead of the
    * base field.
    */
   @Override
   protected void setHorizontalWidth(int width) {
      this.fixedWidth = width;
   }

   /**
    * DialogTask that builds this dialog from the task's context and session plus the listener
    * given here; newDialog just delegates to createDialog.
    */
   public static final class ConfirmationLoginDialogBuilder extends DialogTask {
      @NotNull
      private final ConfirmListener confirmListener;

      public ConfirmationLoginDialogBuilder(@NotNull Session session, @NotNull ConfirmListener confirmListener) {
         super(session, 0, null, 4, null);
         this.confirmListener = confirmListener;
      }

      @Override
      public CallbackDialog newDialog() {
         return this.createDialog();
      }

      @NotNull
      public ConfirmationLoginDialog createDialog() {
         Context context = this.getContext();
         Session session = this.getSession();
         ConfirmListener listener = this.confirmListener;
         return new ConfirmationLoginDialog(context, session, listener);
      }
   }
}
