/*
 * Listener on BaseDialog's show animation that makes the content view visible when the animation
 * starts, after show hid it, and clears the dialog's showAnimSet on end or cancel so the next
 * showAnim finds no running set to cancel.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business.union;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewShowAnimatorListener extends AnimatorListenerAdapter {
   final View view;
   final BaseDialog dialog;

   ViewShowAnimatorListener(View view, BaseDialog dialog) {
      this.view = view;
      this.dialog = dialog;
   }

   @Override
   public void onAnimationCancel(@NotNull Animator animation) {
      super.onAnimationCancel(animation);
      this.dialog.showAnimSet = null;
   }

   @Override
   public void onAnimationEnd(@NotNull Animator animation) {
      super.onAnimationEnd(animation);
      this.dialog.showAnimSet = null;
   }

   @Override
   public void onAnimationStart(@NotNull Animator animation) {
      super.onAnimationStart(animation);
      this.view.setVisibility(0);
   }
}
