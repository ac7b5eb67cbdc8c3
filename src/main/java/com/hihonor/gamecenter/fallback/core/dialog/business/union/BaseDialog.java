/*
 * Base dialog that opens its window without the system animation, hides system UI, and then plays
 * a 200ms spring scale-and-fade of the content view. When the context is a live Activity, dismiss
 * plays the reverse animation before the real dismiss. setupWindow sets gravity and width from
 * orientation, tablet detection and getHorizontalWidth, and show records the screen size in
 * pixels. onConfigurationChanged compares the new size with that record and, only when it differs,
 * stores the configuration and calls onScreenSizeChanged, which subclasses extend to rebuild their
 * views. Subclasses can turn off the animations through getUseCustomAnimation and the automatic
 * sizing through useCustomWidth.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.union;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.sdk.util.DeviceInfo2;
import app.sdk.api.util.DeviceUtils;
import app.sdk.api.util.OsInfoUtil;

import com.hihonor.gamecenter.fallback.core.base.animation.SpringInterpolator;
import com.hihonor.gamecenter.fallback.core.dialog.CallbackDialog;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseDialog extends CallbackDialog {
   private static final long DEFAULT_DURATION = 200L;
   @NotNull
   public static final BaseDialogCompanion Companion = new BaseDialogCompanion(null);
   @NotNull
   private static final String TAG = "BaseDialog";
   @NotNull
   private final Context context;
   @Nullable
   private AnimatorSet dismissAnimSet;
   /**
    * Maximum dialog width in dp for landscape and tablets, read through getHorizontalWidth so
    * subclasses can supply their own.
    */
   private int horizontalWidth = 336;
   /**
    * Set when a dismiss animation is cancelled; after that, doDismiss no longer cancels a running
    * dismiss set.
    */
   private boolean isCancel;
   @Nullable
   AnimatorSet showAnimSet;
   /**
    * Starts as the context's configuration at construction and is replaced only when a
    * configuration change alters the screen size; all size and orientation reads go through it.
    */
   @NotNull
   private Configuration configuration;
   /**
    * Pixel screen size recorded by show and onScreenSizeChanged; isScreenSizeChanged compares
    * against these values.
    */
   private int screenHeight;
   private int screenWidth;
   private boolean useCustomAnimation;
   private boolean useCustomWidth;

   public BaseDialog(@NotNull Context context) {
      super(context);
      this.context = context;
      Configuration configuration = context.getResources().getConfiguration();
      this.configuration = configuration;
   }

   /**
    * With custom animation the dialog closes at once. Otherwise any running dismiss animation is
    * cancelled, and a new 200ms scale from 1 to 0.8 with a fade-out starts on the content view;
    * the listener performs the real dismiss when it ends or is cancelled.
    */
   private final void dismissAnim() {
      if (this.getUseCustomAnimation()) {
         this.doDismiss();
      } else {
         // If the content view is not found, nothing runs and the dialog stays open.
         View content = this.findViewById(16908290);
         if (content != null) {
            AnimatorSet runningSet = this.dismissAnimSet;
            if (runningSet != null) {
               boolean isRunning;
               if (runningSet != null && runningSet.isRunning()) {
                  isRunning = true;
               } else {
                  isRunning = false;
               }

               if (isRunning) {
                  runningSet = this.dismissAnimSet;
                  if (runningSet != null) {
                     runningSet.cancel();
                  }
               }
            }

            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(content, "scaleX", new float[]{1.0F, 0.8F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(content, "scaleY", new float[]{1.0F, 0.8F});
            ObjectAnimator alpha = ObjectAnimator.ofFloat(content, "alpha", new float[]{1.0F, 0.0F});
            scaleX.setInterpolator(new SpringInterpolator(300.0F, 25.0F));
            scaleY.setInterpolator(new SpringInterpolator(300.0F, 25.0F));
            alpha.setInterpolator(new SpringInterpolator(300.0F, 25.0F));
            animSet.playTogether(new Animator[]{scaleX, scaleY, alpha});
            // Both cancel and end perform the real dismiss and drop the reference; cancel also
            // sets isCancel, so doDismiss does not try to cancel a second time.
            animSet.addListener(new AnimatorListenerAdapter() {
               @Override
               public void onAnimationCancel(@NotNull Animator animation) {
                  super.onAnimationCancel(animation);
                  BaseDialog.this.isCancel = true;
                  BaseDialog.this.doDismiss();
                  BaseDialog.this.dismissAnimSet = null;
               }

               @Override
               public void onAnimationEnd(@NotNull Animator animation) {
                  super.onAnimationEnd(animation);
                  BaseDialog.this.doDismiss();
                  BaseDialog.this.dismissAnimSet = null;
               }

               @Override
               public void onAnimationStart(@NotNull Animator animation) {
                  super.onAnimationStart(animation);
               }
            });
            animSet.setDuration(200L);
            animSet.start();
            // Stored so that a second dismiss call cancels this run first, and that cancel then
            // dismisses through onAnimationCancel.
            this.dismissAnimSet = animSet;
         }
      }

   }

   /**
    * Calls the superclass dismiss directly, bypassing the animated override, then stops a dismiss
    * animation that is still running unless it is already being cancelled.
    */
   private final void doDismiss() {
      super.dismiss();
      AnimatorSet runningSet = this.dismissAnimSet;
      if (runningSet != null) {
         boolean isRunning;
         if (runningSet != null && runningSet.isRunning()) {
            isRunning = true;
         } else {
            isRunning = false;
         }

         if (isRunning && !this.isCancel) {
            runningSet = this.dismissAnimSet;
            if (runningSet != null) {
               runningSet.cancel();
            }
         }
      }

   }

   /**
    * Sizes are compared in pixels. For example, rotating a 1080x2400 screen gives 2400x1080 and
    * counts as a change, while a change that keeps both sizes is ignored.
    */
   private final boolean isScreenSizeChanged(Configuration newConfiguration) {
      DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
      int newWidth = deviceInfo.dpToPx(newConfiguration.screenWidthDp);
      int newHeight = deviceInfo.dpToPx(newConfiguration.screenHeightDp);
      boolean changed;
      if (newWidth == this.screenWidth && newHeight == this.screenHeight) {
         changed = false;
      } else {
         changed = true;
      }

      return changed;
   }

   /**
    * Applies the default font scale, then, unless useCustomWidth is set, positions and sizes the
    * window. The attributes are read once and written back after the setWindowConfig hook.
    */
   private final void setupWindow() {
      OsInfoUtil.applyDefaultFontScale(this.context.getResources());
      Window window = this.getWindow();
      boolean hasWindowManager;
      if ((window != null ? window.getWindowManager() : null) != null) {
         hasWindowManager = true;
      } else {
         hasWindowManager = false;
      }

      if (hasWindowManager) {
         WindowManager.LayoutParams attributes;
         if (this.getWindow() != null) {
            attributes = this.getWindow().getAttributes();
         } else {
            attributes = null;
         }

         int screenWidth = this.getScreenWidth();
         if (!this.getUseCustomWidth()) {
            Window currentWindow;
            // Orientation chooses centered or bottom gravity first; a tablet then gets centered
            // gravity whatever its orientation.
            if (this.configuration.orientation == 2) {
               currentWindow = this.getWindow();
               if (currentWindow != null) {
                  currentWindow.setGravity(17);
               }
            } else {
               currentWindow = this.getWindow();
               if (currentWindow != null) {
                  currentWindow.setGravity(80);
               }
            }

            if (DeviceUtils.INSTANCE.isTabletDevice()) {
               currentWindow = this.getWindow();
               if (currentWindow != null) {
                  currentWindow.setGravity(17);
               }

               if (attributes != null) {
                  DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
                  // Width is the horizontal width in dp, capped by the screen width minus 48dp.
                  // For example, at 3px per dp, 336dp is 1008px and a 2400px screen allows 2400 -
                  // 144 = 2256px, so the width is 1008px.
                  attributes.width = Math.min(deviceInfo.dpToPx(this.getHorizontalWidth()), screenWidth - deviceInfo.dpToPx(48));
               }
            } else if (this.configuration.orientation == 2) {
               if (attributes != null) {
                  DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
                  attributes.width = Math.min(deviceInfo.dpToPx(this.getHorizontalWidth()), screenWidth - deviceInfo.dpToPx(48));
               }
            } else if (attributes != null) {
               // A portrait phone gets full width minus 12dp per side, e.g. 1080 - 2 * 36 = 1008px
               // at 3px per dp.
               attributes.width = screenWidth - DeviceInfo2.INSTANCE.dpToPx(12) * 2;
            }
         }

         if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params;
            if (this.getWindow() != null) {
               params = this.getWindow().getAttributes();
            } else {
               params = null;
            }

            if (params != null) {
               params.layoutInDisplayCutoutMode = 1;
            }
         }

         // Subclass hook, empty here, that runs just before the attributes are written back to the
         // window.
         this.setWindowConfig(this.getWindow());
         window = this.getWindow();
         if (window != null) {
            window.setAttributes(attributes);
         }
      }

   }

   /**
    * With custom animation the content is simply made visible. Otherwise a running show animation
    * is cancelled and a 200ms spring scale from 0.8 to 1 with a fade-in starts, and
    * ViewShowAnimatorListener reveals the content when it begins.
    */
   private final void showAnim() {
      View content = this.findViewById(16908290);
      if (content != null) {
         if (this.getUseCustomAnimation()) {
            content.setVisibility(0);
         } else {
            AnimatorSet runningSet = this.showAnimSet;
            boolean isRunning = false;
            if (runningSet != null) {
               if (runningSet != null && runningSet.isRunning()) {
                  isRunning = true;
               }

               if (isRunning) {
                  runningSet = this.showAnimSet;
                  if (runningSet != null) {
                     runningSet.cancel();
                  }
               }
            }

            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(content, "scaleX", new float[]{0.8F, 1.0F});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(content, "scaleY", new float[]{0.8F, 1.0F});
            ObjectAnimator alpha = ObjectAnimator.ofFloat(content, "alpha", new float[]{0.0F, 1.0F});
            scaleX.setInterpolator(new SpringInterpolator(300.0F, 25.0F));
            scaleY.setInterpolator(new SpringInterpolator(300.0F, 25.0F));
            alpha.setInterpolator(new SpringInterpolator(300.0F, 25.0F));
            animSet.playTogether(new Animator[]{scaleX, scaleY, alpha});
            animSet.addListener(new ViewShowAnimatorListener(content, this));
            animSet.setDuration(200L);
            animSet.start();
            this.showAnimSet = animSet;
         }
      }

   }

   /**
    * Animates only while the context is an Activity that is neither destroyed nor finishing; any
    * other context dismisses at once. Exceptions from either path are logged rather than thrown.
    */
   @Override
   public void dismiss() {
      try {
         if (this.context instanceof Activity && !((Activity)this.context).isDestroyed() && !((Activity)this.context).isFinishing()) {
            this.dismissAnim();
         } else {
            super.dismiss();
         }
      } catch (Exception e) {
         SDKLog.INSTANCE.i("BaseDialog", "dismiss dialog error:" + e.getMessage());
      }

   }

   /**
    * Skips the animation; exceptions are logged rather than thrown.
    */
   @Override
   public void dismissImmediately() {
      try {
         super.dismissImmediately();
      } catch (Exception e) {
         SDKLog.INSTANCE.i("BaseDialog", "dismiss dialog error:" + e.getMessage());
      }

   }

   @NotNull
   public final Configuration getConfiguration() {
      return this.configuration;
   }

   protected int getHorizontalWidth() {
      return this.horizontalWidth;
   }

   public int getScreenHeight() {
      return DeviceInfo2.INSTANCE.dpToPx(this.configuration.screenHeightDp);
   }

   /**
    * Computed from the stored configuration's dp size on every call, not from the cached
    * screenWidth field.
    */
   public int getScreenWidth() {
      return DeviceInfo2.INSTANCE.dpToPx(this.configuration.screenWidthDp);
   }

   public boolean getUseCustomAnimation() {
      return this.useCustomAnimation;
   }

   protected boolean getUseCustomWidth() {
      return this.useCustomWidth;
   }

   /**
    * Every change is logged, but the stored configuration is replaced and the window re-laid only
    * when the pixel screen size differs from the last recorded one.
    */
   @Override
   public void onConfigurationChanged(@NotNull Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      SDKLog log = SDKLog.INSTANCE;
      StringBuilder message = new StringBuilder("onConfigurationChanged @");
      message.append(this.hashCode());
      message.append(" orientation=");
      message.append(newConfig.orientation);
      log.i("BaseDialog", message.toString());
      if (this.isScreenSizeChanged(newConfig)) {
         this.configuration = newConfig;
         this.onScreenSizeChanged();
      }

   }

   /**
    * Refreshes the recorded size before setupWindow so the next comparison uses the new size;
    * overrides call this first, as ConfirmationLoginDialog does, to keep that record current.
    */
   public void onScreenSizeChanged() {
      SDKLog log = SDKLog.INSTANCE;
      StringBuilder message = new StringBuilder("onScreenSizeChanged @");
      message.append(this.hashCode());
      log.i("BaseDialog", message.toString());
      this.screenWidth = this.getScreenWidth();
      this.screenHeight = this.getScreenHeight();
      this.setupWindow();
   }

   protected final void setConfiguration(@NotNull Configuration configuration) {
      this.configuration = configuration;
   }

   protected void setHorizontalWidth(int horizontalWidth) {
      this.horizontalWidth = horizontalWidth;
   }

   protected void setUseCustomWidth(boolean useCustomWidth) {
      this.useCustomWidth = useCustomWidth;
   }

   /**
    * Hook for subclasses, called from setupWindow before the window attributes are applied; empty
    * by default.
    */
   public void setWindowConfig(@Nullable Window window) {
   }

   /**
    * If the context is a destroyed or finishing Activity, show closes the dialog instead.
    * Otherwise, if the dialog is not already showing, the window opens without its system
    * animation, system UI is hidden and the content stays hidden until the show animation reveals
    * it; errors are logged.
    */
   @Override
   public void show() {
      if (this.context instanceof Activity && (((Activity)this.context).isDestroyed() || ((Activity)this.context).isFinishing())) {
         this.doDismiss();
      } else {
         if (!this.isShowing()) {
            try {
               Window window = this.getWindow();
               if (window != null) {
                  window.setWindowAnimations(0);
               }

               window = this.getWindow();
               if (window != null) {
                  // This flag is held across super.show and the system UI hiding, and cleared
                  // right after.
                  window.setFlags(8, 8);
               }

               super.show();
               DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
               Window shownWindow = this.getWindow();
               View decorView;
               if (shownWindow != null) {
                  decorView = shownWindow.getDecorView();
               } else {
                  decorView = null;
               }

               deviceInfo.hideSystemUi(decorView);
               window = this.getWindow();
               if (window != null) {
                  window.clearFlags(8);
               }

               // Hidden here; showAnim or its listener makes it visible again.
               this.findViewById(16908290).setVisibility(4);
               this.showAnim();
            } catch (Throwable e) {
               SDKLog log = SDKLog.INSTANCE;
               StringBuilder message = new StringBuilder("show dialog error:");
               message.append(e.getMessage());
               log.i("BaseDialog", message.toString());
            }
         }

         // Runs even when the dialog was already showing, after super.show so the window exists.
         // The recorded size becomes the baseline for onConfigurationChanged.
         this.setupWindow();
         this.screenWidth = this.getScreenWidth();
         this.screenHeight = this.getScreenHeight();
      }

   }

   public static final class BaseDialogCompanion {
      private BaseDialogCompanion() {
      }

      public BaseDialogCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
