/*
 * Runs the real-name and anti-addiction flow for one Session. checkRealNameRequired uses region,
 * retry state and overseas mode to decide whether entry is needed. registerRealNameListener shows
 * the entry dialog, encrypts the ID number and submits it. A successful response updates the
 * session's real-name and adult flags, shows a toast, then loads the remaining play seconds before
 * the result listener hears onSuccess. Server errors 7004 and 7018 open blocking dialogs whose
 * confirmation calls killProcessDelayed. The time-expired dialog also runs a 30-second countdown
 * on an executor thread, sharing the stored result listener, countdown task and count with the
 * dialog callbacks.
 */
package app.realname;

import android.os.SystemClock;
import android.text.TextUtils;

import app.context.AppContext;
import app.config.DataListener;
import event.report.ReportManager;
import app.sdk.util.DeviceInfo2;
import app.sdk.util.ResponseListener;
import app.sdk.api.util.AsyncExecutor;
import app.util.CryptoUtil;

import app.resource.ResourceIdResolver;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.bean.GetRealNameBeans;
import com.hihonor.gamecenter.fallback.core.bean.GetRealNameReq;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;
import com.hihonor.gamecenter.fallback.core.bean.LoginRealNameActivityConfig;
import com.hihonor.gamecenter.fallback.core.bean.RealNameActivityBean;
import com.hihonor.gamecenter.fallback.core.bean.RemainSeReq;
import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.cons.HttpErrorCode;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.SubmitCallback;
import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

import java.util.concurrent.Future;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RealNameAuth {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Length of the time-expired countdown in seconds. Each runCountdown tick sleeps 1000 ms, so
     * the countdown ends roughly 30 seconds after it starts.
     */
    private static final int COUNTDOWN_TIME = 30;
    @NotNull
    private final Session session;
    /**
     * Handle to the running countdown. Each startCountdown replaces it, and stopCountdown cancels
     * it with interrupt and clears it.
     */
    @Nullable
    private Future<Object> countdownTask;
    /**
     * Seconds left on the countdown. showOverDialog writes it, runCountdown decrements it on the
     * executor thread, and stopCountdown resets it to 0. runCountdown's loop reads it to decide
     * whether to keep going.
     */
    private int countdownTime;
    
    private final String tag = RealNameAuth.class.getSimpleName();

    
    /**
     * Only registerRealNameListener sets this. Every error path reads it through getResultListener
     * and skips the call while it is null, for example when checkRealNameRequired's pre-load fails
     * before any dialog has been registered.
     */
    @Nullable
    private RealNameResultListener resultListener;
    
    public RealNameAuth(@NotNull Session session2) {
        this.session = session2;
    }

    /**
     * Static pass-through that lets ActivityConfigCallback and the anonymous listeners log under
     * this instance's tag, which is the simple class name.
     */
    public static final String getTag(RealNameAuth auth) {
        return auth.tag;
    }

    // Ticks once per second until the countdown reaches zero, then notifies the listener.
    private static final Unit runCountdown(RealNameAuth auth, FallbackCallback listener) {
        // The loop runs until the count is 0 or the thread is interrupted. If it is interrupted,
        // it logs, keeps the interrupt status and stops. Starting from
        // 30, onSuccess fires once, about 30 seconds later, after the tick that reaches 0.
        while (auth.countdownTime > 0 && !Thread.currentThread().isInterrupted()) {
            try {
                auth.countdownTime--;
                SDKLog log = SDKLog.INSTANCE;
                String tag = auth.tag;
                StringBuilder sb = new StringBuilder();
                sb.append("submitTask countdownTime countdownTime=");
                sb.append(auth.countdownTime);
                log.d(tag, sb.toString());
                Thread.sleep(1000);
                if (auth.countdownTime == 0) {
                    listener.onSuccess();
                }
            } catch (InterruptedException e) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = auth.tag;
                log.e(tag, "closeGameOverDialog error -> ", e);
                Thread.currentThread().interrupt();
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Static pass-through to reportAuthFailure, used by the queryRealName error listener.
     */
    public static final void notifyAuthFailure(RealNameAuth realNameAuth, int code, String message) {
        realNameAuth.reportAuthFailure(code, message);
    }

    /**
     * Fills in defaults from the bit mask. Bit 2 forces isLastStatus to true, bit 4 replaces the
     * listener with null, and bit 8 sets hasShown to false. Bit 1 is never checked and marker is
     * ignored, so mode is always taken as passed.
     */
    public static void showOverDialog$default(RealNameAuth realNameAuth, int mode, boolean isLastStatus, FallbackCallback listener, boolean hasShown, int mask, Object marker) {
        realNameAuth.showOverDialog(mode, (mask & 2) != 0 ? true : isLastStatus, (mask & 4) != 0 ? null : listener, (mask & 8) != 0 ? false : hasShown);
    }

    /**
     * Records a failed authorization. The raw message goes to the scheduler where a success would
     * deliver "success", and the code is reported as an API error against the authorize path. A
     * generic error is reported as well, but only when HttpErrorCode does not contain the code. No
     * result listener is called here.
     */
    private final void reportAuthFailure(int code, String message) {
        this.session.getScheduler().deliverRealNameAuthResult(message);
        ReportManager notificationHandler = this.session.getNotificationHandler();
        notificationHandler.reportApiError(String.valueOf(code), "/game/union/sdk/v2/user/real/authorize", message);
        if (!HttpErrorCode.INSTANCE.contains(code)) {
            this.session.getNotificationHandler().reportError(code, message);
        }
    }

    /**
     * Turns the activity result into one toast. Only grantPrizeResult 1 with non-empty tips shows
     * those tips, under the flag "attend_activity_action". Every other case, including null data,
     * shows the flag "authentication_complete".
     */
    private final void handleAttendActivity(GetRealNameBeans.GetRelInfo dataBeans) {
        LoginRealNameActivityConfig uiConfig = getActivityConfig();
        Unit handled = null;
        ToastShowBean showBean = new ToastShowBean();
        boolean flag = false;
        if (dataBeans != null) {
            RealNameActivityBean activityBean = dataBeans.getRealActivityRet();
            if (activityBean != null) {
                switch (activityBean.getGrantPrizeResult()) {
                    case 1: {
                        SDKLog log = SDKLog.INSTANCE;
                        log.i(this.tag, "attendActivityAction success");
                        CharSequence tips = activityBean.getTips();
                        if (!(tips == null || tips.length() == 0)) {
                            showBean.setTips(activityBean.getTips());
                            flag = true;
                        }
                        ReportManager notificationHandler = this.session.getNotificationHandler();
                        String activityCode;
                        // A null config or null code is reported as an empty activity code. Result
                        // 1 reports status 0 and result 2 reports status 1; any other result value
                        // reports nothing.
                        if (uiConfig == null || (activityCode = uiConfig.getActivityCode()) == null) {
                            activityCode = "";
                        }
                        notificationHandler.reportActivityError(activityCode, 0, "");
                        break;
                    }
                    case 2: {
                        SDKLog log = SDKLog.INSTANCE;
                        log.i(this.tag, "attendActivityAction failed");
                        ReportManager notificationHandler = this.session.getNotificationHandler();
                        String activityCode;
                        if (uiConfig == null || (activityCode = uiConfig.getActivityCode()) == null) {
                            activityCode = "";
                        }
                        notificationHandler.reportActivityError(activityCode, 1, "");
                        break;
                    }
                }
                handled = Unit.INSTANCE;
            }
            // handled is null here only when realActivityRet was null. A non-null bean sets
            // handled even for results other than 1 or 2.
            if (handled == null) {
                SDKLog log = SDKLog.INSTANCE;
                log.i(this.tag, "attendActivityAction  activityBean.realActivityRet is null");
            }
            // Marks the data as present, so the "data is null" log below fires only when dataBeans
            // itself was null.
            handled = Unit.INSTANCE;
        }
        if (handled == null) {
            SDKLog log = SDKLog.INSTANCE;
            log.i(this.tag, "attendActivityAction data is null");
        }
        if (flag) {
            showBean.setFlag("attend_activity_action");
        } else {
            showBean.setFlag("authentication_complete");
        }
        this.session.showToast(showBean);
    }

    /**
     * Applies a successful authorization response. Each flag defaults to false when its field is
     * missing, but a missing data block sets both hasRealName and adult to true.
     */
    private final void handleRealNameData(GetRealNameBeans result, RealNameResultListener listener) {
        this.session.getScheduler().deliverRealNameAuthResult("success");
        GetRealNameBeans.GetRelInfo data = result.getData();
        if (data != null) {
            Boolean hasRealName = data.getHasRealName();
            this.session.setHasRealName(hasRealName != null ? hasRealName.booleanValue() : false);
            Boolean adult = data.isAdult();
            this.session.setAdult(adult != null ? adult.booleanValue() : false);
        } else {
            this.session.setHasRealName(true);
            this.session.setAdult(true);
        }
        // The toast is shown before the remaining time is loaded, so it appears even if that later
        // query fails.
        handleAttendActivity(data);
        // When the session is not cancelled, the listener's onSuccess waits for loadRemainSe,
        // which calls it only if the response carries data. When the session is cancelled,
        // onSuccess is called at once and play time is never queried.
        if (!this.session.isCancelled()) {
            loadRemainSe(listener);
        } else {
            listener.onSuccess();
        }
        // Sessions in mode 2 get modeFlag set here. notifyResult in registerRealNameListener
        // clears it again when the dialog is cancelled in that mode.
        if (this.session.getMode() == 2) {
            this.session.setModeFlag(true);
        }
        ReportManager.reportErrorMsgWithDefaults(this.session.getNotificationHandler(), 0, null, 3, null);
    }

    /**
     * The lambda captures this instance, so runCountdown reads and writes the same countdownTime
     * that stopCountdown resets.
     */
    private final void startCountdown(FallbackCallback listener) {
        this.countdownTask = AsyncExecutor.INSTANCE.submit(() -> runCountdown(this, listener));
    }

    /**
     * Static pass-through to handleRealNameData, called from submitRealName's success listener.
     */
    public static final void onRealNameData(RealNameAuth realNameAuth, GetRealNameBeans getRealNameBeans, RealNameResultListener realNameResultListener) {
        realNameAuth.handleRealNameData(getRealNameBeans, realNameResultListener);
    }

    /**
     * Static pass-through that lets onDismiss reopen the same age-limited dialog with the same
     * message and callback.
     */
    public static final void displayAgeLimitedDialog(RealNameAuth realNameAuth, String message, Function0<Unit> callback) {
        realNameAuth.showAgeLimitedDialog(message, callback);
    }

    /**
     * Shows the age-limited notice and reports pop event "42". Each dismissal without the button
     * reopens the dialog, so the callback runs only after the user confirms.
     */
    private final void showAgeLimitedDialog(String message, Function0<Unit> callback) {
        ReportManager.reportPopEventWithDefaults(this.session.getNotificationHandler(), "42", null, 2, null);
        this.session.getScheduler().showMessageDialog(message, new DialogListener() {
            @Override
            public void onCancel() {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "showAgeLimitedDialog negative");
            }

            @Override
            public void onDismiss() {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "showAgeLimitedDialog is not click dismiss");
                ReportManager.reportPopClickWithDefaults(RealNameAuth.this.getSession().getNotificationHandler(), "42", "4", null, 4, null);
                RealNameAuth.displayAgeLimitedDialog(RealNameAuth.this, message, callback);
            }

            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "showAgeLimitedDialog is click dismiss");
                ReportManager.reportPopClickWithDefaults(RealNameAuth.this.getSession().getNotificationHandler(), "42", "1", null, 4, null);
                dialog.dismissImmediately();
                callback.invoke();
            }
        });
    }

    /**
     * Routes authorization-flow errors. Code 7004 shows the anti-addiction dialog, 7018 shows the
     * age-limited dialog, and any other code goes to the result listener as GAME_STATE_FAILED. For
     * code 500, the message is GAME_STATE_FAILED's message followed by ",error code:500".
     */
    private final void handleRealNameError(int code, String message) {
        if (code != 7004) {
            if (code != 7018) {
                ErrorCode errorCode = ErrorCode.GAME_STATE_FAILED;
                String errorMessage = errorCode.getMessage() + ",error code:" + code;
                RealNameResultListener listener = this.resultListener;
                if (listener != null) {
                    listener.onError(errorCode.getCode(), errorMessage);
                }
                return;
            }
            // Runs only after the user confirms. The listener, if set, gets
            // UNDERAGE_NOT_GAME_PERIOD, and then killProcessDelayed("0") is requested.
            showAgeLimitedDialog(message, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    RealNameResultListener resultListener = RealNameAuth.getResultListener(RealNameAuth.this);
                    if (resultListener != null) {
                        ErrorCode errorCode = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                        resultListener.onError(errorCode.getCode(), errorCode.getMessage());
                    }
                    RealNameAuth.this.getSession().getServiceBridge().killProcessDelayed("0");
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        // Mask 14 sets bits 2, 4 and 8, so the arguments false, null, false become true, null,
        // false. The anti-addiction dialog's confirm therefore also reports
        // UNDERAGE_NOT_GAME_PERIOD.
        showOverDialog$default(this, 1, false, null, false, 14, null);
    }

    /**
     * Static pass-through that both remaining-time listeners use to send failures into
     * handleRealNameError.
     */
    public static final void onRealNameError(RealNameAuth realNameAuth, int code, String message) {
        realNameAuth.handleRealNameError(code, message);
    }

    /**
     * Pre-loads remaining play seconds on the retry path of checkRealNameRequired. The listener
     * hears onRealNameNotRequired only when the response carries data. A null data block only
     * logs, and a failure goes to handleRealNameError, so in both cases the listener is never
     * called.
     */
    private final void loadPreRemainSe(RealNameRequiredListener listener) {
        this.session.getDispatcher().getAntiAddictionData(new DataListener<GetRemainSeBean>() {
            @Override
            public void onSuccess(@NotNull GetRemainSeBean t) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.d(tag, "playRemainSePre onSuccess");
                GetRemainSeBean.GetRemainSeInfo data = t.getData();
                if (data != null) {
                    Long remainSeconds = data.getRemainSeconds();
                    RealNameAuth.this.getSession().setRemainSeconds(remainSeconds != null ? remainSeconds.longValue() : 0L);
                    RealNameRequiredListener realNameRequiredListener = listener;
                    if (realNameRequiredListener != null) {
                        realNameRequiredListener.onRealNameNotRequired();
                        return;
                    }
                    return;
                }
                String tag2 = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag2, "playRemainSePre onSuccess:resultBean is null");
            }

            @Override
            public void onFailure(int code, @NotNull String message) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "playRemainSePre message:" + message);
                RealNameAuth.onRealNameError(RealNameAuth.this, code, message);
            }
        });
    }

    /**
     * Queries the remaining seconds for the session's user after authorization succeeds. Unlike
     * loadPreRemainSe, it also stamps lastCheckTime with SystemClock.uptimeMillis, which counts
     * time since boot without deep sleep. A null data block only logs and leaves the listener
     * uncalled.
     */
    private final void loadRemainSe(RealNameResultListener listener) {
        this.session.getBroadcastHelper().queryRemainSe(new RemainSeReq(this.session.getUserId()), new ResponseListener<GetRemainSeBean>() {
            @Override
            public void onSuccess(@NotNull GetRemainSeBean t) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.d(tag, "playRemainSe onSuccess");
                GetRemainSeBean.GetRemainSeInfo data = t.getData();
                if (data != null) {
                    RealNameAuth.this.getSession().setLastCheckTime(SystemClock.uptimeMillis());
                    Long remainSeconds = data.getRemainSeconds();
                    // A missing remainSeconds is stored as 0.
                    RealNameAuth.this.getSession().setRemainSeconds(remainSeconds != null ? remainSeconds.longValue() : 0L);
                    String tag2 = RealNameAuth.getTag(RealNameAuth.this);
                    log.d(tag2, "playRemainSe onSuccess：" + RealNameAuth.this.getSession().getRemainSeconds());
                    RealNameResultListener realNameResultListener = listener;
                    if (realNameResultListener != null) {
                        realNameResultListener.onSuccess();
                        return;
                    }
                    return;
                }
                String tag3 = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag3, "playRemainSe onSuccess:resultBean is null");
            }

            @Override
            public void onError(int code, @NotNull String message) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "playRemainSe message:" + message);
                RealNameAuth.onRealNameError(RealNameAuth.this, code, message);
            }
        });
    }

    /**
     * Asks the dispatcher for the config through an ActivityConfigCallback that writes into a
     * local reference, then reads that reference straight away. The result is non-null only if
     * onSuccess was delivered before getRealNameActivityConfig returned. A failure or a later
     * delivery yields null.
     */
    private final LoginRealNameActivityConfig getActivityConfig() {
        Ref.ObjectRef<LoginRealNameActivityConfig> config = new Ref.ObjectRef<>();
        this.session.getDispatcher().getRealNameActivityConfig(new ActivityConfigCallback(config, this));
        return (LoginRealNameActivityConfig) config.element;
    }

    /**
     * Static pass-through to stopCountdown, used by the time-expired dialog and the countdown
     * callback.
     */
    public static final void cancelCountdown(RealNameAuth realNameAuth) {
        realNameAuth.stopCountdown();
    }

    /**
     * Cancelling with interrupt stops runCountdown. Setting the count to 0 here also ends its
     * loop if the task has not started yet.
     */
    private final void stopCountdown() {
        Future<Object> future = this.countdownTask;
        if (future != null) {
            future.cancel(true);
        }
        this.countdownTask = null;
        this.countdownTime = 0;
    }

    @NotNull
    public final Session getSession() {
        return this.session;
    }

    /**
     * Shows one of two blocking dialogs. Mode 1 shows the anti-addiction dialog with no countdown;
     * any other mode shows the time-expired dialog and starts a fresh 30-second countdown. In
     * both, a dismissal without the button reopens the dialog with hasShown true. isLastStatus
     * decides whether the result listener also gets UNDERAGE_NOT_GAME_PERIOD before
     * killProcessDelayed("0").
     */
    public final void showOverDialog(int mode, boolean isLastStatus, @Nullable FallbackCallback listener, boolean hasShown) {
        if (mode == 1) {
            this.session.getNotificationHandler().reportSeriesEvent();
            this.session.getScheduler().showAntiAddictionDialog(new DialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onDismiss() {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameAuth.getTag(RealNameAuth.this);
                    log.i(tag, "showGameOverDialog is not click dismiss");
                    // The reopened dialog gets hasShown true, but mode 1 never reads that flag, so
                    // reportSeriesEvent repeats on every reopen.
                    RealNameAuth.this.showOverDialog(mode, isLastStatus, listener, true);
                }

                @Override
                public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                    SDKLog log = SDKLog.INSTANCE;
                    String tag = RealNameAuth.getTag(RealNameAuth.this);
                    log.i(tag, "showGameOverDialog is click dismiss");
                    RealNameAuth.this.getSession().getNotificationHandler().reportCheckResult("1");
                    if (isLastStatus) {
                        RealNameResultListener resultListener = RealNameAuth.getResultListener(RealNameAuth.this);
                        if (resultListener != null) {
                            ErrorCode errorCode = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                            resultListener.onError(errorCode.getCode(), errorCode.getMessage());
                        }
                    }
                    dialog.dismissImmediately();
                    RealNameAuth.this.getSession().getServiceBridge().killProcessDelayed("0");
                }
            });
            return;
        }
        // The choose-show event is reported only on the first display, because reopened dialogs
        // pass hasShown true.
        if (!hasShown) {
            this.session.getNotificationHandler().reportCheckChooseShow();
        }
        SDKLog log = SDKLog.INSTANCE;
        String tag = this.tag;
        log.i(tag, "showGameTimeOverDialog isCallback=" + isLastStatus);
        this.session.getScheduler().showTimeExpiredDialog(new DialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "showGameTimeOverDialog is not click dismiss");
                // Cancelling before reopening keeps a single countdown. The reopened dialog starts
                // a new task and resets the count to 30; without this, the old task would keep
                // ticking on the same count.
                RealNameAuth.cancelCountdown(RealNameAuth.this);
                RealNameAuth.this.showOverDialog(mode, isLastStatus, listener, true);
            }

            @Override
            public void onConfirm(@NotNull SingleConfirmDialog dialog) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "showGameTimeOverDialog is click dismiss");
                RealNameAuth.this.getSession().getNotificationHandler().reportCheckChoosePassed();
                // isLastStatus only decides whether the result listener hears
                // UNDERAGE_NOT_GAME_PERIOD. The close listener and the kill request run either
                // way.
                if (isLastStatus) {
                    RealNameResultListener resultListener = RealNameAuth.getResultListener(RealNameAuth.this);
                    if (resultListener != null) {
                        ErrorCode errorCode = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                        resultListener.onError(errorCode.getCode(), errorCode.getMessage());
                    }
                }
                dialog.dismissImmediately();
                FallbackCallback closeListener = listener;
                if (closeListener != null) {
                    closeListener.onSuccess();
                }
                RealNameAuth.this.getSession().getServiceBridge().killProcessDelayed("0");
                RealNameAuth.cancelCountdown(RealNameAuth.this);
            }
        });
        // This must be set before the task starts. stopCountdown leaves the count at 0, and
        // runCountdown's loop would then exit at once without calling onSuccess.
        this.countdownTime = COUNTDOWN_TIME;
        // The task runs on an executor thread, so onSuccess and the listener calls inside it are not
        // made on the thread that showed the dialog.
        startCountdown(new FallbackCallback() {
            @Override
            public void onSuccess() {
                // This runs inside the countdown task after its last tick, so cancel(true)
                // interrupts the current executor thread. The loop ends anyway because the count
                // is already 0.
                RealNameAuth.cancelCountdown(RealNameAuth.this);
                if (isLastStatus) {
                    RealNameResultListener resultListener = RealNameAuth.getResultListener(RealNameAuth.this);
                    if (resultListener != null) {
                        ErrorCode errorCode = ErrorCode.UNDERAGE_NOT_GAME_PERIOD;
                        resultListener.onError(errorCode.getCode(), errorCode.getMessage());
                    }
                }
                RealNameAuth.this.getSession().getServiceBridge().killProcessDelayed("0");
                FallbackCallback closeListener = listener;
                if (closeListener != null) {
                    closeListener.onSuccess();
                }
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.i(tag, "closeGameOverDialog");
            }
        });
    }

    /**
     * Static pass-through that gives the dialog callbacks the current result listener, which may
     * be null.
     */
    public static final RealNameResultListener getResultListener(RealNameAuth realNameAuth) {
        return realNameAuth.resultListener;
    }

    /**
     * Decides whether real-name entry is needed. Any region other than "CN", including a null
     * region, means not required. In CN, a retrying session resets the real-name state to 0 and
     * reports with first argument 1. It hears not-required at once if cancelled, otherwise only
     * after loadPreRemainSe gets data. A non-retrying CN session outside overseas mode is told
     * required and reported with 0. Overseas mode gets not-required with no report.
     */
    public final void checkRealNameRequired(@NotNull RealNameRequiredListener onRequiredRealNameListener) {
        if (!TextUtils.equals("CN", this.session.getRegion())) {
            onRequiredRealNameListener.onRealNameNotRequired();
        } else if (this.session.isRetrying()) {
            this.session.setRealNameState(0);
            if (this.session.isCancelled()) {
                onRequiredRealNameListener.onRealNameNotRequired();
                ReportManager.reportRealNameWithDefaults(this.session.getNotificationHandler(), 1, 0, null, 4, null);
                return;
            }
            loadPreRemainSe(onRequiredRealNameListener);
            // The report is sent right after the request starts, before its result arrives.
            ReportManager.reportRealNameWithDefaults(this.session.getNotificationHandler(), 1, 0, null, 4, null);
        } else if (!DeviceInfo2.INSTANCE.isOverseas()) {
            onRequiredRealNameListener.onRealNameRequired();
            ReportManager.reportRealNameWithDefaults(this.session.getNotificationHandler(), 0, 0, null, 4, null);
        } else {
            onRequiredRealNameListener.onRealNameNotRequired();
        }
    }

    /**
     * Stores the listener, replacing any earlier one, and shows the entry dialog. The listener
     * later hears onSuccess after a successful submit and remaining-time load. It hears onError
     * from a cancellation or from handleRealNameError.
     */
    public final void registerRealNameListener(@NotNull RealNameResultListener listener) {
        this.resultListener = listener;
        this.session.getScheduler().showRealNameDialog(new SubmitCallback() {
            @Override
            public void onSubmit(@Nullable String realName, @Nullable String idNumber, @Nullable BooleanCallback analyticsRegister) {
                // A submission with either field null is dropped: no request is sent and the
                // registry is not called.
                if (idNumber != null && realName != null) {
                    AppContext appContext = AppContext.INSTANCE;
                    // The ID number is encrypted with the bundled public key before it is sent.
                    String publicKey = appContext.getAppContext().getString(ResourceIdResolver.instance.getStringId(appContext.getAppContext(), "game_sdk_public_key", ResourceIdsString.STRING_TYPE));
                    String encrypt = CryptoUtil.encrypt(idNumber, publicKey);
                    RealNameAuth realNameAuth = RealNameAuth.this;
                    realNameAuth.submitRealName(encrypt, realName, analyticsRegister, listener);
                }
            }

            @Override
            public void notifyResult(int mode) {
                // Session mode 2 takes precedence over the dialog's mode argument: the flag set in
                // handleRealNameData is cleared and a cancel error is sent. Dialog mode 1 shows a
                // notification whose confirm reopens this dialog through ReauthListener. Dialog
                // mode 2 sends a cancel error, and any other value does nothing.
                if (RealNameAuth.this.getSession().getMode() == 2) {
                    RealNameAuth.this.getSession().setModeFlag(false);
                    listener.onError(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "mode realName is cancel");
                } else if (mode == 1) {
                    RealNameAuth.this.getSession().getScheduler().showRealNameNotificationDialog(new ReauthListener(RealNameAuth.this, listener));
                } else if (mode == 2) {
                    listener.onError(ErrorCode.REAL_NAME_INIT_CANCEL.getCode(), "realName is cancel");
                }
            }
        });
    }

    /**
     * Sends the encrypted ID number and the name to queryRealName. The guard stops only when both
     * are empty, so a single empty field is still submitted. The registry, if given, gets
     * onResult(true) on every path. Success continues in handleRealNameData, and failure goes to
     * reportAuthFailure, which calls no result listener.
     */
    public final void submitRealName(@NotNull String idNumber, @NotNull String realName, @Nullable BooleanCallback registry, @NotNull RealNameResultListener listeners) {
        if (TextUtils.isEmpty(idNumber) && TextUtils.isEmpty(realName)) {
            SDKLog log = SDKLog.INSTANCE;
            String tag = this.tag;
            log.e(tag, "Please set the idNumber and realName!");
            if (registry != null) {
                registry.onResult(true);
            }
            reportAuthFailure(ErrorCode.DEFAULT.getCode(), "");
            return;
        }
        GetRealNameReq getRealNameReq = new GetRealNameReq();
        getRealNameReq.setIdNumber(idNumber);
        getRealNameReq.setRealName(realName);
        this.session.getBroadcastHelper().queryRealName(getRealNameReq, new ResponseListener<GetRealNameBeans>() {
            @Override
            public void onError(int code, @NotNull String message) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.d(tag, "realNameAu onFail");
                BooleanCallback analyticsRegistry = registry;
                if (analyticsRegistry != null) {
                    analyticsRegistry.onResult(true);
                }
                RealNameAuth.notifyAuthFailure(RealNameAuth.this, code, message);
            }

            @Override
            public void onSuccess(@NotNull GetRealNameBeans data) {
                SDKLog log = SDKLog.INSTANCE;
                String tag = RealNameAuth.getTag(RealNameAuth.this);
                log.d(tag, "realNameAu onSuccess");
                BooleanCallback analyticsRegistry = registry;
                if (analyticsRegistry != null) {
                    analyticsRegistry.onResult(true);
                }
                RealNameAuth.onRealNameData(RealNameAuth.this, data, listeners);
            }
        });
    }

    /**
     * Closes the entry dialog through the scheduler and leaves the stored result listener in
     * place.
     */
    public final void dismissDialog() {
        this.session.getScheduler().dismissRealNameDialog();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
