/*
 * Forwards SDK-side requests to the core process as commands over a single Connection. Each public
 * method wraps its payload (an Intent, a bean or a string) in a Message2 built from the shared app
 * context and a fixed command name. It then hands send an ApiTask carrying a failure callback, an
 * optional cancel callback and a success callback. Results come back only through those callbacks:
 * most just log, while the login, toast, preference, visibility and tracking calls pass outcomes
 * to a caller's listener, function or Session. No state is kept beyond the connection, and
 * ApiManager itself needs no call order.
 */
package app.context;

import android.content.Intent;

import app.ipc.client.Connection;
import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.interfaces.ResultCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DialogActivityBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HonorLoginResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InstallPackageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpMarketDetailBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageBooleanBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.StartDownloadBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * api manager到core的连接通道
 */
public final class ApiManager {

  /**
   * Shared instance with no members of its own, built through the constructor that takes a marker,
   * which is given null here.
   */
  @NotNull
  public static final Companion Companion = new Companion(null);

  /**
   * The only channel to the core; every request goes through send, which calls execute on it.
   */
  @NotNull
  private final Connection connection;

  public ApiManager(@NotNull final Connection connection) {
    this.connection = connection;
  }

  /**
   * Static helper that calls showToast, substituting a callback when bit 2 of mask is set.
   * Example: mask 2 gives 2 & 2 = 2, which is nonzero, so function1 is replaced by one that
   * ignores the Boolean; mask 0 keeps the caller's function.
   */
  public static void showToastDefault(ApiManager apiManager, ToastBean toastBean,
      Function1 function1, int mask, Object obj) {
    // default callback does nothing
    if ((mask & 2) != 0) {
      function1 = (Function1<Boolean, Unit>) (Boolean it) -> Unit.INSTANCE;

    }
    apiManager.showToast(toastBean, function1);
  }

  /**
   * 发送任务到core即连接通道
   */
  private <Result> void send(ApiTask<Result> task) {
    // Passes the task to the connection unchanged; the task's callbacks, not this method, deliver
    // any result.
    connection.execute(task);
  }

  /**
   * 把Intent发送到core端启动Activity
   */
  public final void startActivity(@NotNull final Intent intent) {
    // The Intent goes in as the payload with no wrapping bean, unlike most other commands.
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_intent_start_activity",
            intent);
    // Only logs on failure or success, so no result reaches the caller. Here and in the other
    // calls that pass null for the cancel handler, the trailing 4 and null accompany that null.
    // getTrackingInfo, showToast and checkSdkVisible instead supply a cancel handler and use the
    // four-argument constructor.
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "intentStartActivity onFailure:" + it);
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "intentStartActivity onSuccess:" + it.getMessage());
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Static bridge used by the delayed lambda in killProcessDelayed to reach the private
   * killProcess.
   */
  private static final void postKillProcess(ApiManager apiManager, String type) {
    apiManager.killProcess(type);
  }

  /**
   * Sends the type string wrapped in a MessageStringBean under the kill-process command; the
   * outcome is only logged.
   */
  private final void killProcess(final String type) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_kill_process",
            new MessageStringBean(type));
    send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "toChangeHonorAccount onFailure " + it);
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "toChangeHonorAccount onSuccess " + it.getMessage());
      return Unit.INSTANCE;
    }, 4, null));
  }

  public final void killProcessDelayed(@NotNull final String type) {
    // Schedules killProcess on AsyncExecutor 450 ms later rather than sending now, so this method
    // returns before the command is sent.
    AsyncExecutor.INSTANCE.postDelayed(() -> postKillProcess(this, type), 450L);
  }

  /**
   * Asks core for tracking info with an empty-string payload and stores the reply in the session.
   */
  public final void getTrackingInfo(@NotNull Session session) {
    SDKLog.INSTANCE.d("ApiManager", "getSDKMMSTrackInfo start ");
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_get_tracking_info",
            new MessageStringBean(""));
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "getSDKMMSTrackInfo onFailure " + it);
      // Failure, cancel and success each call markInitialized, so the session is marked however
      // the request ends. Only success also stores the tracking info, and it does so before
      // marking.
      session.markInitialized();
      return Unit.INSTANCE;
    }, () -> {
      SDKLog.INSTANCE.d("ApiManager", "getSDKMMSTrackInfo onCanceled ");
      session.markInitialized();
      return Unit.INSTANCE;
    }, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "getSDKMMSTrackInfo onSuccess ");
      session.setTrackingInfo(it.getMessage());
      session.markInitialized();
      return Unit.INSTANCE;
    }));
  }

  /**
   * Sends the dialog bean under the start-dialog command; failure is logged through toString and
   * success through the returned message.
   */
  public final void startDialogActivity(@NotNull DialogActivityBean bean) {
    Message2 message2 = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(),
            "client_start_dialog_activity", bean);
    this.send(new ApiTask<>(message2, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", it.toString());
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", it.getMessage());
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Sends the bean under the login command. On failure the listener gets onError with the
   * exception's code and message. On success it gets onAuthResult with the openId, authorization
   * code and login type read from the returned result bean.
   */
  public final void loginHonorAccount(@NotNull GetLoginResultBean bean,
      @NotNull ResultCallback listener) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_login_honor_account",
            bean);
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "getHonorLoginResult onFailure " + it);
      listener.onError(it.getErrorCode(), it.getMessage());
      return Unit.INSTANCE;
    }, null, (HonorLoginResultBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "getHonorLoginResult onSuccess " + it);
      String openId = it.getOpenId();
      String authorizationCode = it.getAuthorizationCode();
      String loginType = it.getLoginType();
      listener.onAuthResult(openId, authorizationCode, loginType);
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Same callback handling as the login method above but under the open-account command, so one
   * ResultCallback type serves both.
   */
  public final void openHonorAccount(@NotNull GetLoginResultBean bean, @NotNull ResultCallback listener) { ;
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_open_honor_account", bean);
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "toChangeHonorAccount onFailure " + it);
      listener.onError(it.getErrorCode(), it.getMessage());
      return Unit.INSTANCE;
    }, null, (HonorLoginResultBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "toChangeHonorAccount onSuccess " + it);
      String openId = it.getOpenId();
      String authorizationCode = it.getAuthorizationCode();
      String loginType = it.getLoginType();
      listener.onAuthResult(openId, authorizationCode, loginType);
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Wraps the caller's string in a MessageStringBean for the save-exit-dialog command; the result
   * is only logged.
   */
  public final void saveExitDialogData(@NotNull String exitGameDateResultBean) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_save_exit_dialog_data",
            new MessageStringBean(exitGameDateResultBean));
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "toSaveExitData onFailure " + it);
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "toSaveExitData onSuccess " + it.getMessage());
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Sends the install bean; both outcomes are only logged, so callers get no signal whether
   * installation started.
   */
  public final void installPackageNormal(@NotNull InstallPackageBean bean) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_install_package_normal",
            bean);
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "installPackageNormal onFailure " + it);
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "installPackageNormal onSuccess " + it);
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Sends the market-detail bean; the outcome is only logged.
   */
  public final void jumpMarketDetail(@NotNull JumpMarketDetailBean bean) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(),
            "client_app_market_detail_jump", bean);
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", it.toString());
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "Core appMarketDetailJump onResult :" + it);
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Sends the download bean; failure and success are only logged.
   */
  public final void startDownload(@NotNull StartDownloadBean bean) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_start_download",
            bean);
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "startDownload onFailure " + it);
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "startDownload onSuccess " + it.getMessage());
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Maps every outcome to a Boolean for onResult: false on failure or cancel, and true on success
   * whatever the success message says.
   */
  public final void showToast(@NotNull ToastBean toastBean,
      @NotNull Function1<? super Boolean, Unit> onResult) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_show_toast",
            toastBean);
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "showToast onFailure:" + it);
      onResult.invoke(false);
      return Unit.INSTANCE;
    }, () -> {
      onResult.invoke(false);
      return Unit.INSTANCE;
    }, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "showToast onSuccess:" + it.getMessage());
      onResult.invoke(true);
      return Unit.INSTANCE;
    }));
  }

  /**
   * Stores a value by key through core. The runtime type picks which PreferenceBean value slot is
   * filled, with all others null. The put slots are positions 1, 3, 5, 7 and 9 after the key, for
   * Long, String, Integer, Boolean and Float.
   */
  public final <T> void putPreferenceData(@NotNull String key, T value) {
    Object preference;
    // A boxed Long and a boxed Integer are distinct classes, so putPreferenceData("k", 5) lands in
    // the Integer branch and putPreferenceData("k", 5L) in this Long one.
    if (value instanceof Long) {
      preference = new PreferenceBean(key, (Long) value, null, null, null, null, null, null, null, null,
          null);
    } else if (value instanceof String) {
      preference = new PreferenceBean(key, null, null, (String) value, null, null, null, null, null, null,
          null);
    } else if (value instanceof Integer) {
      preference = new PreferenceBean(key, null, null, null, null, (Integer) value, null, null, null,
          null, null);
    } else if (value instanceof Boolean) {
      preference = new PreferenceBean(key, null, null, null, null, null, null, (Boolean) value, null,
          null, null);
    } else {
      // Any other type, including Double, throws here before anything is sent, and so does a null
      // value, since it fails every instanceof.
      if (!(value instanceof Float)) {
        throw new IllegalArgumentException(
            "putPreferenceData This type of data cannot be saved!");
      }

      preference = new PreferenceBean(key, null, null, null, null, null, null, null, null,
          (Float) value, null);
    }

    // The cast holds because every branch that does not throw assigns a PreferenceBean.
    PreferenceBean bean = (PreferenceBean) preference;
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_put_sp",
            bean);
    // The outcome is only logged, so the caller cannot tell whether the write succeeded.
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "putPreferenceData onFailure:" + it);
      return Unit.INSTANCE;
    }, null, (MessageStringBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "putPreferenceData onSuccess:" + it);
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Reads a value by key. The default's runtime type picks the slot, using positions 2, 4, 6, 8
   * and 10, each just after the matching put slot, so one bean type carries both kinds of request.
   */
  public final <T> void getPreferenceData(@NotNull String key, T defaultValue,
      @NotNull Function1<? super T, Unit> onResult) {
    Object preference;
    if (defaultValue instanceof Long) {
      preference = new PreferenceBean(key, null, (Long) defaultValue, null, null, null, null, null, null,
          null, null);
    } else if (defaultValue instanceof String) {
      preference = new PreferenceBean(key, null, null, null, (String) defaultValue, null, null, null,
          null, null, null);
    } else if (defaultValue instanceof Integer) {
      preference = new PreferenceBean(key, null, null, null, null, null, (Integer) defaultValue, null,
          null, null, null);
    } else if (defaultValue instanceof Boolean) {
      preference = new PreferenceBean(key, null, null, null, null, null, null, null,
          (Boolean) defaultValue, null, null);
    } else {
      // A null default or an unsupported type throws before sending, as in putPreferenceData.
      if (!(defaultValue instanceof Float)) {
        throw new IllegalArgumentException(
            "getPreferenceData This type of data cannot be saved!");
      }

      preference = new PreferenceBean(key, null, null, null, null, null, null, null, null, null,
          (Float) defaultValue);
    }

    PreferenceBean bean = (PreferenceBean) preference;
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_get_sp",
            bean);
    // onResult is called only from the success handler; on failure it is never called, so a caller
    // waiting on it gets no answer.
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", "getPreferenceData onFailure:" + it);
      return Unit.INSTANCE;
    }, null, (PreferenceBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "getPreferenceData onSuccess:" + it);
      // hand back whichever value the core filled in
      if (it.getValueLong() != null) {
        // Getters are tested in the order Long, String, Integer, Boolean, Float, and the first
        // non-null wins. The cast to T is unchecked, so a Long reply to an Integer default is
        // handed on as a Long.
        onResult.invoke((T) it.getValueLong());
      } else if (it.getValueString() != null) {
        onResult.invoke((T) it.getValueString());
      } else if (it.getValueInt() != null) {
        onResult.invoke((T) it.getValueInt());
      } else if (it.getValueBoolean() != null) {
        onResult.invoke((T) it.getValueBoolean());
      } else {
        // If the reply fills no slot, this throws inside the success callback and onResult is not
        // called.
        if (it.getValueFloat() == null) {
          throw new IllegalArgumentException(
              "getPreferenceData This type of data cannot be saved!");
        }
        onResult.invoke((T) it.getValueFloat());
      }
      return Unit.INSTANCE;
    }, 4, null));
  }

  /**
   * Asks core whether the SDK is visible, using an empty-string payload. onResult gets the reply's
   * boolean on success and false on failure or cancel.
   */
  public final void checkSdkVisible(@NotNull Function1<? super Boolean, Unit> onResult) {
    Message2 message = MessageUtil.INSTANCE
        .createCoreMessage(AppContext.INSTANCE.getAppContext(), "client_run_on_visible",
            new MessageStringBean(""));
    this.send(new ApiTask<>(message, (ApiException it) -> {
      SDKLog.INSTANCE.d("ApiManager", it.toString());
      onResult.invoke(false);
      return Unit.INSTANCE;
    }, () -> {
      onResult.invoke(false);
      return Unit.INSTANCE;
    }, (MessageBooleanBean it) -> {
      SDKLog.INSTANCE.d("ApiManager", "SDK visible:" + it);
      onResult.invoke(it.getMessage());
      return Unit.INSTANCE;
    }));
  }

  public static final class Companion {

    private Companion() {

    }

    /**
     * Delegates to the private constructor; the marker argument is not read.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
