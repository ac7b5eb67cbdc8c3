/*
 * Receives the result of the real-name activity config request made by
 * ConfirmationLoginDialog.fetchActivityConfig, passes a success back through a shared
 * Ref.ObjectRef, and logs both outcomes under the dialog's tag.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import app.config.DataListener;

import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class ActivityConfigCallback implements DataListener<LoginRealNameActivityConfig> {
   /**
    * Holder shared with fetchActivityConfig, which reads its element right after making the
    * request; it stays null unless onSuccess runs before then.
    */
   final Ref.ObjectRef<LoginRealNameActivityConfig> result;
   final ConfirmationLoginDialog dialog;

   ActivityConfigCallback(Ref.ObjectRef<LoginRealNameActivityConfig> result, ConfirmationLoginDialog dialog) {
      this.result = result;
      this.dialog = dialog;
   }

   @Override
   public void onSuccess(@NotNull LoginRealNameActivityConfig t) {
      this.result.element = t;
      SDKLog.INSTANCE.i(ConfirmationLoginDialog.getLogTag(this.dialog), "getActivityConfigData onSuccess");
   }

   @Override
   public void onFailure(int code, @NotNull String message) {
      // Failure only logs and leaves result.element untouched, so the dialog gets null and shows
      // no activity banner.
      SDKLog.INSTANCE.i(ConfirmationLoginDialog.getLogTag(this.dialog), "getActivityConfigData onFail code=" + code + " message=" + message);
   }
}
