/*
 * Decides whether an exit request shows the exit dialog, answers every waiting caller with its
 * result, and keeps the per-user, per-app exit configs in UnionDataStore current. handle runs a
 * chain of early answers; otherwise it queues the callback in pendingCallbacks and asks the
 * session scheduler for the dialog. The dialog's result reaches returnExitResults 450 ms later,
 * which drains that list. applyExitConfigMaterials stores a JSON list of configs and saves today's
 * one as JSON in the session's exit config holder, and updateExitConfig rewrites that after a
 * showing. The reminderOpen flag decides whether stored reminder state is read or deleted when
 * configs are applied.
 */
package app.exit;

import android.os.SystemClock;

import app.notice.BlockingRequest;
import app.sdk.api.util.AsyncExecutor;
import app.sdk.util.DateUtils;
import app.union.data.UnionDataStore;

import com.hihonor.gamecenter.fallback.core.bean.UnionExitConfigInfoEntity;
import com.hihonor.gamecenter.fallback.core.bean.UnionExitReminderEntity;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitButtonBean;
import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.business.ExitDialog;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.JsonUtil;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.CallLimiter;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import com.google.gson.reflect.TypeToken;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ExitHandler {

    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * Gate checked first in handle; when tryAcquire refuses, the caller gets result 3 at once and
     * nothing else runs.
     */
    @NotNull
    private final CallLimiter counter = new CallLimiter();

    /**
     * Callbacks waiting for the dialog now on screen; handle appends to it and returnExitResults
     * copies and empties it, so one dialog result answers every caller queued while it was shown.
     */
    @NotNull
    private List<BlockingRequest.Callback2> pendingCallbacks = new ArrayList();

    /**
     * Starts true and changes only through setReminderOpen; when false, applyExitConfigMaterials
     * deletes the stored reminder and builds exit data with the reminder off, checkbox false and
     * last show time 0.
     */
    private boolean reminderOpen = true;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Merges a stored config with session-side state into a fresh ExitDataBean: display and
     * counting fields come from the config, while login, download URL, reminder flag, checkbox and
     * last show time come from the caller, which lets resetExposeCount and updateExitConfigTask
     * swap the config and keep the rest.
     */
    private final ExitDataBean buildExitData(boolean isLogin, String downloadUrl, boolean reminderIsOpen, boolean checkBoxIsChecked, long exitDialogLastShowTime, UnionExitConfigInfoEntity config) {
        ExitDataBean exitDataBean = new ExitDataBean();
        exitDataBean.setBackgroundImage(config.getBackgroundImage());
        exitDataBean.setLink(config.getLink());
        exitDataBean.setId(config.getId());
        exitDataBean.setExposeCount(config.getExposeCount());
        exitDataBean.setVersion(config.getVersion());
        // Buttons are stored as JSON text; the parameterized type token keeps ExitButtonBean as
        // the element type, which a raw ArrayList class would lose to erasure.
        exitDataBean.setButtons(JsonUtil.INSTANCE.parse(config.getButtons(), TypeToken.getParameterized(ArrayList.class, ExitButtonBean.class).getType()));
        exitDataBean.setTodayReminderIsOpen(reminderIsOpen);
        exitDataBean.setJumpType(config.getJumpType());
        exitDataBean.setLogin(isLogin);
        exitDataBean.setGameCenterDownloadUrl(downloadUrl);
        exitDataBean.setCheckBoxChecked(checkBoxIsChecked);
        exitDataBean.setExitDialogLastShowTime(exitDialogLastShowTime);
        exitDataBean.setValidTime(config.getValidTime());
        exitDataBean.setRemainCount(config.getRemainCount());
        exitDataBean.setExtendData(config.getExtendData());
        return exitDataBean;
    }

    /**
     * Gives each parsed bean its list position as the first constructor argument, plus the
     * session's app and user ids and one shared timestamp; for three beans at time T the entities
     * get 0, 1 and 2, all with T.
     */
    private final List<UnionExitConfigInfoEntity> toConfigEntities(Session session, ArrayList<ExitDataBean> arrayList, long time) {
        ArrayList arrayList2 = new ArrayList();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ExitDataBean exitDataBean = arrayList.get(i);
            // A null element makes this throw; applyExitConfigMaterials catches and logs it, so
            // nothing from that list reaches saveConfigs.
            Intrinsics.checkNotNullExpressionValue(exitDataBean, "get(...)");
            arrayList2.add(new UnionExitConfigInfoEntity(i, session.getAppId(), session.getUserId(), time, exitDataBean));
        }
        return arrayList2;
    }

    /**
     * Refreshes session exit data when its config belongs to another day: with validTime positive
     * and daysSince not 0, every stored config is reset with the current time and today's config
     * is rebuilt, keeping the old login, URL, reminder, checkbox and show-time values. A validTime
     * of 0 or less skips this, a missing config today keeps the old exit data, and failures are
     * only logged, so handle still shows the dialog.
     */
    private final void resetExposeCount(RequestWithSession request) {
        ExitDataBean exitData = request.getSession().getExitData();
        if (exitData.getValidTime() > 0 && DateUtils.INSTANCE.daysSince(exitData.getValidTime()) != 0) {
            SDKLog.INSTANCE.i("Exit", "reset all config today");
            Throwable throwable = null;
            try {
                UnionDataStore unionDataStore = new UnionDataStore();
                unionDataStore.resetAllConfig(System.currentTimeMillis(), request.getSession().getUserId(), request.getSession().getAppId());
                UnionExitConfigInfoEntity config = unionDataStore.getTodayConfig(request.getSession().getUserId(), request.getSession().getAppId());
                if (config != null) {
                    request.getSession().setExitData(buildExitData(exitData.isLogin(), exitData.getGameCenterDownloadUrl(), exitData.getTodayReminderIsOpen(), exitData.isCheckBoxChecked(), exitData.getExitDialogLastShowTime(), config));
                }
            } catch (Throwable th) {
                throwable = th;
            }
            if (throwable != null) {
                SDKLog.INSTANCE.e("Exit", "reset exposeCount failed:" + throwable.getMessage());
            }
        }
    }

    /**
     * The 450 ms delay runs on AsyncExecutor before returnExitResults answers the queued
     * callbacks.
     */
    private final void postDelayedResult(final RequestWithSession request, final int result) {
        AsyncExecutor.INSTANCE.postDelayed(() -> returnExitResults(this, request, result), 450L);
    }

    private final void postReminderReset(final Session session) {
        AsyncExecutor.INSTANCE.execute(() -> resetReminder(session));
    }

    /**
     * Clears the stored last show time once a checked reminder is at least a day old, keeping the
     * checkbox value. handle posts this only after shouldShowExitDialog allowed the dialog, so
     * with the box checked and last shown one day ago (daysSince 1) the dialog appears and the
     * store then holds time 0. Session exit data keeps its old time.
     */
    private static final void resetReminder(Session session) {
        Intrinsics.checkNotNullParameter(session, "$session");
        if (session.getExitData().isCheckBoxChecked() && session.getExitData().getExitDialogLastShowTime() != 0 && DateUtils.INSTANCE.daysSince(session.getExitData().getExitDialogLastShowTime()) >= 1) {
            SDKLog.INSTANCE.d("Exit", "reminder reset");
            Throwable throwable = null;
            try {
                new UnionDataStore().resetReminder(session.getExitData().isCheckBoxChecked(), 0L, session.getUserId(), session.getAppId());
            } catch (Throwable th) {
                throwable = th;
            }
            if (throwable != null) {
                SDKLog.INSTANCE.e("Exit", "reset failed:" + throwable.getMessage());
            }
        }
    }

    // Hands the dialog result to every callback that waited for it.
    private static final void returnExitResults(ExitHandler exitHandler, RequestWithSession request, int result) {
        // The list is copied and cleared before the loop, so a callback that re-enters handle and
        // queues itself lands in the emptied shared list, not the one being iterated.
        Intrinsics.checkNotNullParameter(exitHandler, "exitHandler");
        Intrinsics.checkNotNullParameter(request, "$request");
        List<BlockingRequest.Callback2> callbacks = new ArrayList<>();
        callbacks.addAll(exitHandler.pendingCallbacks);
        exitHandler.pendingCallbacks.clear();
        for (BlockingRequest.Callback2 callback2 : callbacks) {
            SDKLog.INSTANCE.i("Exit", "return result");
            callback2.onResponse(new Response(
                    request,
                    ApiException.Companion.getSUCCESS_RESULT(),
                    new ExitResultBean(result),
                    null, 8, null));
        }
        // Dropped after the callbacks run, so the next handle call finds no dialog task and may
        // request a new dialog.
        request.getSession().getScheduler().clearExitDialog();
    }

    /**
     * Synchronized, so one call's checks and queueing don't interleave with another call's; result
     * 0 or 3 is returned on each early exit, and otherwise the answer comes later through the
     * dialog.
     */
    public final synchronized void handle(@NotNull final RequestWithSession request, @NotNull BlockingRequest.Callback2 callback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (!counter.tryAcquire()) {
            callback.onResponse(new Response(
                    request,
                    ApiException.Companion.getSUCCESS_RESULT(),
                    new ExitResultBean(3),
                    null, 8, null));
            return;
        }

        // While the session is initializing the answer is 0 and no dialog is attempted.
        if (request.getSession().getCallbackManager().getInitializing().get()) {
            SDKLog.INSTANCE.i("Exit", "initialing,cannot show dialog");
            callback.onResponse(new Response(
                    request,
                    ApiException.Companion.getSUCCESS_RESULT(),
                    new ExitResultBean(0),
                    null, 8, null));
            return;
        }
        // A dialog already on screen absorbs the request: the callback joins the queue and gets
        // that dialog's result. A task that exists but isn't shown falls through and a new dialog
        // is requested.
        if (request.getSession().getScheduler().getExitDialog() != null) {
            DialogTask<ExitDialog> exitDialog = request.getSession().getScheduler().getExitDialog();
            Intrinsics.checkNotNull(exitDialog);
            if (exitDialog.isShown()) {
                SDKLog.INSTANCE.i("Exit", "quit dialog is showing");
                pendingCallbacks.add(callback);
                return;
            }
        }
        // Reported for every request past the checks above, including those answered 3 just below.
        request.getSession().getNotificationHandler().reportConfigEvent();
        // The image is read only for logged-in exit data; otherwise it counts as missing, so a
        // non-login session always gets result 3 here.
        CharSequence backgroundImage = request.getSession().getExitData().isLogin()
                ? request.getSession().getExitData().getBackgroundImage() : null;
        if (backgroundImage == null || backgroundImage.length() == 0) {
            SDKLog.INSTANCE.i("Exit", "return");
            callback.onResponse(new Response(
                    request,
                    ApiException.Companion.getSUCCESS_RESULT(),
                    new ExitResultBean(3),
                    null, 8, null));
            return;
        }

        // With the reminder on, a box checked and a non-zero show time from earlier the same day
        // (daysSince 0) give result 3 instead of a dialog.
        if (request.getSession().getExitData().getTodayReminderIsOpen()) {
            if (!shouldShowExitDialog(request.getSession())) {
                SDKLog.INSTANCE.i("Exit", "reminder return");
                callback.onResponse(new Response(
                        request,
                        ApiException.Companion.getSUCCESS_RESULT(),
                        new ExitResultBean(3),
                        null, 8, null));
                return;
            }
            // Queued before the dialog is requested, so the delayed returnExitResults finds this
            // callback.
            pendingCallbacks.add(callback);
            ExitCallback exitCallback = i -> onReminderDialogResult(this, request, i);

            resetExposeCount(request);
            postReminderReset(request.getSession());
            SDKLog.INSTANCE.i("Exit", "reminder show");
            request.getSession().getScheduler().showExitDialog(exitCallback);
        } else {
            // With the reminder off there is no suppression check and no reminder reset, only the
            // exposure refresh.
            pendingCallbacks.add(callback);
            ExitCallback exitCallback = i -> onExitDialogResult(this, request, i);

            resetExposeCount(request);
            SDKLog.INSTANCE.i("Exit", "show");
            request.getSession().getScheduler().showExitDialog(exitCallback);
        }
    }

    /**
     * Both dialog callbacks end in the same 450 ms delayed hand-off, passing the result code on
     * unchanged.
     */
    private static final void onExitDialogResult(ExitHandler exitHandler, RequestWithSession request, int result) {
        Intrinsics.checkNotNullParameter(exitHandler, "exitHandler");
        Intrinsics.checkNotNullParameter(request, "$request");
        exitHandler.postDelayedResult(request, result);
    }

    private static final void onReminderDialogResult(ExitHandler exitHandler, RequestWithSession request, int result) {
        Intrinsics.checkNotNullParameter(exitHandler, "exitHandler");
        Intrinsics.checkNotNullParameter(request, "$request");
        exitHandler.postDelayedResult(request, result);
    }

    /**
     * Returns at once; the store work runs in updateExitConfigTask on AsyncExecutor.
     */
    public final void updateExitConfig(@NotNull final Session session, @NotNull final ExitDataBean lastExitConfig, final boolean exposed, final boolean checkBoxChecked, final long exitDialogLastShowTime) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(lastExitConfig, "lastExitConfig");
        AsyncExecutor.INSTANCE.execute(() -> updateExitConfigTask(exposed, lastExitConfig, session, checkBoxChecked, exitDialogLastShowTime, this));
    }

    /**
     * After a showing, saves the expose count when exposed, or the reminder state when not, then
     * saves today's config as JSON, rebuilt with lastExitConfig's login, URL and reminder flag and
     * the given checkbox and show time. No config today saves an empty string; a failure is logged
     * and the saves after it are skipped.
     */
    private static final void updateExitConfigTask(boolean exposed, ExitDataBean lastExitConfig, Session session, boolean checkBoxChecked, long exitDialogLastShowTime, ExitHandler exitHandler) {
        Intrinsics.checkNotNullParameter(lastExitConfig, "$lastExitConfig");
        Intrinsics.checkNotNullParameter(session, "$session");
        Intrinsics.checkNotNullParameter(exitHandler, "exitHandler");
        Throwable throwable = null;
        try {
            UnionDataStore unionDataStore = new UnionDataStore();
            if (exposed) {
                int exposeCount;
                // A negative expose count is written back unchanged. Otherwise the remaining count
                // drops by one and the stored value is that count, but never below 0.
                if (lastExitConfig.getExposeCount() < 0) {
                    exposeCount = lastExitConfig.getExposeCount();
                } else {
                    // E.g. remainCount 1 becomes 0 and 0 is stored; remainCount 0 becomes -1 on
                    // the bean while 0 is stored. The bean is the caller's object, so the lowered
                    // count stays on it.
                    lastExitConfig.setRemainCount(lastExitConfig.getRemainCount() - 1);
                    exposeCount = Math.max(lastExitConfig.getRemainCount(), 0);
                }
                unionDataStore.updateExposeCount(exposeCount, lastExitConfig.getId(), session.getUserId(), session.getAppId());
            }
            UnionExitConfigInfoEntity config = unionDataStore.getTodayConfig(session.getUserId(), session.getAppId());
            if (config == null) {
                SDKLog.INSTANCE.i("Exit", "no config today");
                session.getExitConfigHolder().saveExitDialogData("");
            } else {
                // The reminder row is written only for non-exposed calls, and only when today has
                // a config.
                if (!exposed) {
                    SDKLog.INSTANCE.d("Exit", "reminder update");
                    new UnionDataStore().updateReminder(checkBoxChecked, exitDialogLastShowTime, session.getUserId(), session.getAppId());
                }
                String json = JsonUtil.INSTANCE.toJson(exitHandler.buildExitData(lastExitConfig.isLogin(), lastExitConfig.getGameCenterDownloadUrl(), lastExitConfig.getTodayReminderIsOpen(), checkBoxChecked, exitDialogLastShowTime, config));
                SDKLog.INSTANCE.d("Exit", "update next config:" + config.getId());
                session.getExitConfigHolder().saveExitDialogData(json);
            }
        } catch (Throwable th) {
            throwable = th;
        }
        if (throwable != null) {
            SDKLog.INSTANCE.e("Exit", "update exitConfig failed:" + throwable.getMessage());
        }
    }

    /**
     * Runs on AsyncExecutor's fixed executor when the session asks for async work, otherwise on
     * the calling thread before returning.
     */
    public final void handleExitConfigMaterials(@NotNull final Session session, @NotNull final String exitConfigMaterials) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(exitConfigMaterials, "exitConfigMaterials");
        if (session.shouldRunAsync()) {
            AsyncExecutor.INSTANCE.executeFixed(() -> applyExitConfigMaterialsTask(this, session, exitConfigMaterials));
        } else {
            applyExitConfigMaterials(session, exitConfigMaterials);
        }
    }

    private static final void applyExitConfigMaterialsTask(ExitHandler exitHandler, Session session, String exitConfigMaterials) {
        Intrinsics.checkNotNullParameter(exitHandler, "exitHandler");
        Intrinsics.checkNotNullParameter(session, "$session");
        Intrinsics.checkNotNullParameter(exitConfigMaterials, "$exitConfigMaterials");
        exitHandler.applyExitConfigMaterials(session, exitConfigMaterials);
    }

    private final void applyExitConfigMaterials(final Session session, String exitConfigMaterials) {
        // The delete runs on another thread alongside the rest; with reminderOpen false nothing
        // below reads the reminder.
        if (!this.reminderOpen) {
            AsyncExecutor.INSTANCE.execute(() -> deleteReminder(session));
        }
        Throwable throwable = null;
        try {
            UnionDataStore unionDataStore = new UnionDataStore();
            // An empty string clears the stored configs and leaves the holder's saved exit data as
            // it was.
            if (exitConfigMaterials.length() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                List<UnionExitConfigInfoEntity> configEntities = toConfigEntities(session, JsonUtil.INSTANCE.parse(exitConfigMaterials, TypeToken.getParameterized(ArrayList.class, ExitDataBean.class).getType()), currentTimeMillis);
                // Times only saveConfigs, for the cost log.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                unionDataStore.saveConfigs(configEntities, session.getUserId(), session.getAppId(), currentTimeMillis);
                SDKLog.INSTANCE.d("Exit", "cost:" + (SystemClock.elapsedRealtime() - elapsedRealtime));
                UnionExitConfigInfoEntity config = unionDataStore.getTodayConfig(session.getUserId(), session.getAppId());
                if (config == null) {
                    SDKLog.INSTANCE.i("Exit", "no config today");
                    session.getExitConfigHolder().saveExitDialogData("");
                } else {
                    // Defaults stand when reminderOpen is false or no reminder is stored. E.g. a
                    // stored reminder with the box checked and show time T yields exit data with
                    // true and T, and handle then suppresses the dialog until daysSince of T
                    // reaches 1.
                    boolean checkBoxChecked = false;
                    long exitDialogLastShowTime = 0;
                    if (this.reminderOpen) {
                        UnionExitReminderEntity reminder = new UnionDataStore().getReminder(session.getUserId(), session.getAppId());
                        if (reminder != null) {
                            checkBoxChecked = reminder.isCheckBoxChecked();
                        }
                        if (reminder != null) {
                            exitDialogLastShowTime = reminder.getExitDialogLastShowTime();
                        }
                    }
                    // The login field of the saved exit data comes from session.isFinishing(), and
                    // the reminder flag is reminderOpen itself.
                    session.getExitConfigHolder().saveExitDialogData(JsonUtil.INSTANCE.toJson(buildExitData(session.isFinishing(), session.getGameCenterDownloadUrl(), this.reminderOpen, checkBoxChecked, exitDialogLastShowTime, config)));
                }
            } else {
                SDKLog.INSTANCE.i("Exit", "clear configs");
                unionDataStore.clearConfigs(session.getUserId(), session.getAppId());
            }
        } catch (Throwable th) {
            throwable = th;
        }
        if (throwable != null) {
            SDKLog.INSTANCE.e("Exit", "handle config failed:" + throwable.getMessage());
        }
    }

    /**
     * Failures are ignored without a log, unlike the other store tasks here.
     */
    private static final void deleteReminder(Session session) {
        Intrinsics.checkNotNullParameter(session, "$session");
        try {
            SDKLog.INSTANCE.d("Exit", "reminder delete");
            new UnionDataStore().deleteReminder(session.getUserId(), session.getAppId());
        } catch (Throwable th) {
        }
    }

    /**
     * False only when all three hold: box checked, non-zero show time, and daysSince under 1; e.g.
     * checked with daysSince 0 gives false, while an unchecked box or a zero time always gives
     * true.
     */
    private final boolean shouldShowExitDialog(Session session) {
        return !(session.getExitData().isCheckBoxChecked() && session.getExitData().getExitDialogLastShowTime() != 0 && DateUtils.INSTANCE.daysSince(session.getExitData().getExitDialogLastShowTime()) < 1);
    }

    /**
     * Affects only later applyExitConfigMaterials calls; exit data already saved in the holder
     * keeps its old reminder flag.
     */
    public final void setReminderOpen(boolean reminderOpen) {
        this.reminderOpen = reminderOpen;
    }
}
