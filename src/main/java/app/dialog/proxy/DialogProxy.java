/*
 * Keeps one slot per kind of SDK dialog for a single Session, and builds, queues and dismisses
 * those dialogs on request. Most show methods dismiss the task held in their slot, store a new
 * DialogTask built from the session and a listener, then hand it to the session's queue with
 * addToQueue. The matching dismiss method calls dismissOrRemove and nulls the slot. Several show
 * methods post their work through AsyncExecutor with zero delay, so their slot changes only when
 * that task runs. Some methods also send pop or flow reports. Builder callbacks read their slot
 * back through static accessors when they run.
 */
package app.dialog.proxy;

import android.annotation.SuppressLint;

import app.context.AppContext;
import app.resource.ResourceIdResolver;
import app.sdk.api.util.AsyncExecutor;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.DialogTaskQueue;
import com.hihonor.gamecenter.fallback.core.dialog.business.AppUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivityDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.AnnouncementDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.ChangeAccountDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyAgreementDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CnPrivacyUpdateDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.CouponBannerDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ConfirmationLoginDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.DownloadProgressDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.ExitDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.LoginAbnormityDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.NetworkErrorDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.PermissionDescDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.RealNameNotificationDialog;
import com.hihonor.gamecenter.fallback.core.dialog.business.UnionDialogHelper;
import com.hihonor.gamecenter.fallback.core.dialog.business.union.SingleConfirmDialog;
import com.hihonor.gamecenter.fallback.core.dialog.callback.ConfirmListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.DialogListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.FloatDialogListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.LoginAbnormityListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.NetworkSettingListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.SubmitCallback;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UpdateDialogListener;
import com.hihonor.gamecenter.fallback.core.interfaces.ExitCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import union.sign.SignCallback;
import union.sign.SignListener;

/**
 * 管理所有弹窗，对外提供简洁接口
 */
public final class DialogProxy {

    /**
     * Log tag for the SDKLog calls. CancelListenerAction reads it through getTag.
     */
    private final String tag = "DialogProxy";

    /**
     * Set only by showNetworkErrorDialogNow. It is cleared by dismissNetworkErrorDialog, which
     * that method also calls before building a new dialog.
     */
    @Nullable private DialogTask<SingleConfirmDialog> networkErrorDialog;// 接口网络错误
    /**
     * Set by showLoginFailedDialogNow and cleared by dismissLoginFailedDialog.
     */
    @Nullable private DialogTask<NetworkErrorDialog> retryDialog;// 网络错误重试页面

    /**
     * Default queue owner and report channel. showAnnouncementDialog, showChangeAccountDialog,
     * showUnionActivityDialog and showLoginSuccess use the Session passed to them for their dialog
     * work instead.
     */
    @NotNull private final Session session;

    @Nullable private DialogTask<CnPrivacyAgreementDialog> privacyAgreementDialog;
    @Nullable private DialogTask<CnPrivacyUpdateDialog> privacyUpdateDialog;
    @Nullable private DialogTask<AppUpdateDialog> updateDialog;
    @Nullable private DialogTask<?> floatDialog;
    @Nullable private DialogTask<ChangeAccountDialog> authDialog;
    @Nullable private DialogTask<SingleConfirmDialog> timeExpiredDialog;
    @Nullable private DialogTask<SingleConfirmDialog> refundDialog;
    @Nullable private DialogTask<SingleConfirmDialog> addictionDialog;
    /**
     * While this holds a task, deliverRealNameAuthResult passes authentication results into its
     * dialog.
     */
    @Nullable private DialogTask<RealNameDialog> submitDialog;
    /**
     * Read back by getDownloadProgressDialog and by the cancel-listener callback given to the
     * progress dialog's builder.
     */
    @Nullable private DialogTask<DownloadProgressDialog> progressDialog;
    @Nullable private DialogTask<PermissionDescDialog> tipDialog;
    @Nullable private DialogTask<SingleConfirmDialog> downloadGcTipDialog;
    /**
     * Holds the login-abnormity dialog. Before it is replaced, its dialog is flagged with
     * setHandled(true).
     */
    @Nullable private DialogTask<LoginAbnormityDialog> floatTipDialog;
    @Nullable private DialogTask<RealNameNotificationDialog> privacyConfirmDialog;
    @Nullable private DialogTask<ConfirmationLoginDialog> confirmDialog;
    @Nullable private DialogTask<CouponBannerDialog> activityDialog;
    @Nullable private DialogTask<SingleConfirmDialog> installErrorDialog;
    /**
     * Returned by getExitDialog. clearExitDialog drops the reference without dismissing the
     * dialog.
     */
    @Nullable private DialogTask<ExitDialog> exitConfirmDialog;
    /**
     * A helper rather than a DialogTask, so this class never puts it on the queue itself.
     * showLoading starts it and release ends it.
     */
    @Nullable private UnionDialogHelper loginLoadingDialog;
    /**
     * Written from inside UpdateInstallAction through setUpdateInstallDialog, because the dialog
     * is built only when the preference read answers.
     */
    @Nullable private DialogTask<SingleConfirmDialog> updateInstallDialog;
    @Nullable private DialogTask<SingleConfirmDialog> messageDialog;

    /**
     * Rejects a null session at once with an exception, before any field is set.
     */
    public DialogProxy(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
    }

    /**
     * These static accessors let the local callback classes reach private slots through a
     * DialogProxy reference. Each reads or writes the field at the moment it is called, so a
     * callback sees the task stored at that time, not the one stored when the callback was
     * created.
     */
    public static final DialogTask<DownloadProgressDialog> getProgressDialog(DialogProxy dialogProxy) {
        return dialogProxy.progressDialog;
    }

    public static final String getTag(DialogProxy dialogProxy) {
        return dialogProxy.tag;
    }

    public static final Session getSession(DialogProxy dialogProxy) {
        return dialogProxy.session;
    }

    public static final DialogTask<SingleConfirmDialog> getUpdateInstallDialog(DialogProxy dialogProxy) {
        return dialogProxy.updateInstallDialog;
    }

    public static final DialogTask<AppUpdateDialog> getUpdateDialog(DialogProxy dialogProxy) {
        return dialogProxy.updateDialog;
    }

    /**
     * Used by UpdateInstallAction, which stores the install dialog once the preference value
     * arrives.
     */
    public static final void setUpdateInstallDialog(DialogProxy dialogProxy, DialogTask<SingleConfirmDialog> dialogTask) {
        dialogProxy.updateInstallDialog = dialogTask;
    }

    /**
     * Returns at once when nothing is stored. Otherwise it asks the task to dismissOrRemove itself
     * and clears the slot, so a second call does nothing. The other dismiss methods here follow
     * the same steps for their own slot.
     */
    public final void dismissNetworkErrorDialog() {
        DialogTask<SingleConfirmDialog> dialogTask = networkErrorDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        networkErrorDialog = null;
    }

    /**
     * Replaces any earlier confirmation-login dialog: the old task is dismissed before the new one
     * is stored and queued, so this slot holds one task at a time.
     */
    public final void showConfirmationLoginDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        DialogTask<ConfirmationLoginDialog> dialogTask = confirmDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        // The builder object is itself the DialogTask, so it is stored and queued directly, with
        // no create() step.
        confirmDialog = new ConfirmationLoginDialog.ConfirmationLoginDialogBuilder(
            session, confirmListener);
        DialogTask<ConfirmationLoginDialog> dialogTask2 = confirmDialog;
        if (dialogTask2 != null) {
            dialogTask2.addToQueue(session);
        }
    }

    /**
     * No earlier time-expired dialog is dismissed, so a repeated call queues a second one and the
     * slot keeps only the latest.
     */
    public final void showTimeExpiredDialog(@NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // Each text is looked up by its resource key name through ResourceIdResolver, with the
        // matching ResourceIdsString constant passed alongside. The other SingleConfirmDialog
        // builders here resolve their texts the same way.
        timeExpiredDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), session)
            .setCancelable(true)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user))
            .setMessageId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_time_has_expired", ResourceIdsString.game_sdk_time_has_expired))
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_quit_game", ResourceIdsString.game_sdk_quit_game))
            .withClickListener(clickListener).create();
        DialogTask<SingleConfirmDialog> dialogTask = timeExpiredDialog;
        if (dialogTask != null) {
            dialogTask.addToQueue(session);
        }
    }

    /**
     * Uses only the Session argument, not the proxy's own, and keeps no reference to the helper.
     * No dismiss method here can reach an announcement it shows.
     */
    public final void showAnnouncementDialog(@NotNull Session session,
        @NotNull FloatDialogListener onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        new AnnouncementDialogHelper(onFloatDialogListener).requestAnnouncements(session);
    }

    /**
     * Does nothing when no retry dialog is stored; otherwise it dismisses it and clears the slot.
     */
    public final void dismissLoginFailedDialog() {
        DialogTask<NetworkErrorDialog> dialogTask = retryDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        retryDialog = null;
    }

    /**
     * Like showTimeExpiredDialog, this queues a new anti-addiction dialog without dismissing an
     * earlier one.
     */
    public final void showAntiAddictionDialog(@NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // Same title, cancelable flag and quit-game button as the time-expired dialog; only the
        // message key differs.
        addictionDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), session)
            .setCancelable(true)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user))
            .setMessageId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_game_addiction_prevention_hint", ResourceIdsString.game_sdk_game_addiction_prevention_hint))
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_quit_game", ResourceIdsString.game_sdk_quit_game))
            .withClickListener(clickListener).create();
        DialogTask<SingleConfirmDialog> dialogTask = addictionDialog;
        if (dialogTask != null) {
            dialogTask.addToQueue(session);
        }
    }

    /**
     * Handles the two privacy slots independently. The agreement dialog is cleared first if
     * present, then the update dialog. The early return below only skips the update step when that
     * slot is already empty.
     */
    public final void dismissPrivacyDialogs() {
        DialogTask<CnPrivacyAgreementDialog> dialogTask = privacyAgreementDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                dialogTask.dismissOrRemove();
            }
            privacyAgreementDialog = null;
        }
        DialogTask<CnPrivacyUpdateDialog> dialogTask2 = privacyUpdateDialog;
        if (dialogTask2 == null) {
            return;
        }
        if (dialogTask2 != null) {
            dialogTask2.dismissOrRemove();
        }
        privacyUpdateDialog = null;
    }

    /**
     * dismissInstallErrorDialog runs first so that a second install error replaces the first dialog
     * instead of stacking on top of it.
     */
    public final void showInstallErrorDialog(@NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        dismissInstallErrorDialog();
        // Unlike most single-confirm dialogs here, setCancelable is not called, so the builder's
        // own default applies. The button shows the retry text rather than quit-game.
        installErrorDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), session)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user))
            .setMessageId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_service_apk_install_error_hint", ResourceIdsString.game_sdk_service_apk_install_error_hint))
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_retry", ResourceIdsString.game_sdk_retry))
            .withClickListener(clickListener).create();
        DialogTask<SingleConfirmDialog> dialogTask = installErrorDialog;
        if (dialogTask != null) {
            dialogTask.addToQueue(session);
        }
    }

    /**
     * After this, UpdateInfoAction finds no task and writes nothing if the builder runs it.
     */
    public final void dismissUpdateDialog() {
        DialogTask<AppUpdateDialog> dialogTask = updateDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        updateDialog = null;
    }

    /**
     * Also dismissed by showUnionActivityDialog before it loads the activity config.
     */
    public final void dismissFloatDialog() {
        DialogTask<?> dialogTask = floatDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        floatDialog = null;
    }

    /**
     * Clears the change-account dialog stored by showChangeAccountDialog.
     */
    public final void dismissChangeAccountDialog() {
        DialogTask<ChangeAccountDialog> dialogTask = authDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        authDialog = null;
    }

    public final void showLoginLoadingDialog() {
        // z becomes true only when a helper exists and reports its loading view as showing. A
        // second call then just logs and returns, so only one loading view is shown.
        boolean z = false;
        UnionDialogHelper unionDialogHelper = loginLoadingDialog;
        if (unionDialogHelper != null && unionDialogHelper.getLoadingShowing()) {
            z = true;
        }
        if (z) {
            SDKLog.INSTANCE.i("showLoginLoadingDialog isDoShowing is true");
            return;
        }
        // A helper that is not showing is simply replaced without release();
        // dismissLoginLoadingDialog is the path that releases it.
        loginLoadingDialog = new UnionDialogHelper(session);
        UnionDialogHelper unionDialogHelper2 = loginLoadingDialog;
        // The field was assigned just above, so this check guards only against it being cleared in
        // between.
        Intrinsics.checkNotNull(unionDialogHelper2);
        unionDialogHelper2.showLoading();
    }

    /**
     * Releases the loading helper and clears the field, so the next showLoginLoadingDialog call
     * builds a new one and showLoginSuccess answers onCancel.
     */
    public final void dismissLoginLoadingDialog() {
        UnionDialogHelper unionDialogHelper = loginLoadingDialog;
        if (unionDialogHelper != null) {
            unionDialogHelper.release();
        }
        loginLoadingDialog = null;
    }

    /**
     * Lets the session's queue go on to its next dialog once the login toast has ended; a pending
     * advance already scheduled by a dismissal is kept as it is.
     */
    public final void scheduleNext() {
        // When the session has no queue, getDialog returns null and nothing is scheduled.
        DialogTaskQueue queue = session.getDialog();
        if (queue != null) {
            queue.scheduleActivityDismiss();
        }
    }

    /**
     * After this, deliverRealNameAuthResult finds no task and drops any result passed to it.
     */
    public final void dismissRealNameDialog() {
        DialogTask<RealNameDialog> dialogTask = submitDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        submitDialog = null;
    }

    public final void clearExitDialog() {
        // Only forgets the reference. An exit dialog still on screen or in the queue is left in
        // place, and getExitDialog returns null afterwards.
        exitConfirmDialog = null;
    }

    /**
     * Also called from showInstallErrorDialog before a new install-error dialog is built.
     */
    public final void dismissInstallErrorDialog() {
        DialogTask<SingleConfirmDialog> dialogTask = installErrorDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        installErrorDialog = null;
    }

    @Nullable
    public final DialogTask<ExitDialog> getExitDialog() {
        // Null before the first showExitDialog call and after clearExitDialog.
        return exitConfirmDialog;
    }

    public final void showRefundDialog(int i, @NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // Any earlier refund dialog is dismissed before the new one is built.
        DialogTask<SingleConfirmDialog> dialogTask = refundDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        // The code picks the message: 7009 selects the temporary-ban notice and any other value
        // selects the general refund notice. For example, i = 7009 gives the ban text and i = 1
        // the general one.
        int i2 = i == 7009 ? ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_game_refund_notice_temporary_ban", ResourceIdsString.game_sdk_game_refund_notice_temporary_ban) : ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_game_refund_notice", ResourceIdsString.game_sdk_game_refund_notice);
        refundDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), session)
            .setCancelable(true)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user))
            .setMessageId(i2)
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_quit_game", ResourceIdsString.game_sdk_quit_game))
            .withClickListener(clickListener).create();
        DialogTask<SingleConfirmDialog> dialogTask2 = refundDialog;
        if (dialogTask2 != null) {
            dialogTask2.addToQueue(session);
        }
        // The same test picks the pop code reported after queueing: "6" for 7009 and "5" for every
        // other value. The report therefore follows the chosen message.
        String str = i == 7009 ? "6" : "5";
        ReportManager.reportPopEventWithDefaults(session.getNotificationHandler(), str, null, 2, null);
    }

    @Nullable
    public final DownloadProgressDialog getDownloadProgressDialog() {
        // Returns null, and logs it, when no progress task is stored. Otherwise it returns
        // whatever the task's getDialog gives, which other callers here check for null.
        DownloadProgressDialog downloadProgressDialog = null;
        DialogTask<DownloadProgressDialog> dialogTask = progressDialog;
        if (dialogTask != null) {
            if (dialogTask != null) {
                downloadProgressDialog = dialogTask.getDialog();
            }
        } else {
            SDKLog.INSTANCE.i(tag, "ProgressDialog is null");
        }

        return downloadProgressDialog;
    }

    public final void showUpdateDialog(@NotNull AppInfoBtoBean appInfoBtoBean,
        @NotNull UpdateDialogListener clickListener) {
        Intrinsics.checkNotNullParameter(appInfoBtoBean, "appInfoBtoBean");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // The previous update dialog is dismissed before the new one is built.
        DialogTask<AppUpdateDialog> dialogTask = updateDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        // Fills the shown update dialog with the version code and the force-update flag
        class UpdateInfoAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            /**
             * Runs when the builder calls it. It reads updateDialog at that moment, so it fills
             * whichever task is stored then and does nothing after dismissUpdateDialog. For
             * example, a version code of 120 is set as the string "120".
             */
            public final void invokeAction() {
                // Each value is written through a fresh read of the slot, with null checks on both
                // the task and its dialog. A task whose dialog does not exist yet is skipped.
                DialogTask<AppUpdateDialog> updateDialog = DialogProxy.getUpdateDialog(DialogProxy.this);
                if (updateDialog != null) {
                    AppUpdateDialog dialog = updateDialog.getDialog();
                    if (dialog != null) {
                        dialog.setVersionCode(String.valueOf(appInfoBtoBean.getVersionCode()));
                    }
                }
                DialogTask<AppUpdateDialog> updateDialog2 = DialogProxy.getUpdateDialog(DialogProxy.this);
                if (updateDialog2 != null) {
                    AppUpdateDialog dialog = updateDialog2.getDialog();
                    if (dialog != null) {
                        dialog.setForceUpdate(appInfoBtoBean.getForceUpdate());
                    }
                }
            }

            /**
             * The same bean object the outer method gives to the builder, passed in through the
             * constructor.
             */
            private final AppInfoBtoBean appInfoBtoBean;

            UpdateInfoAction(AppInfoBtoBean appInfoBtoBean) {
                // Arity 0 matches the Function0 interface this class implements.
                super(0);
                this.appInfoBtoBean = appInfoBtoBean;
            }
        }

        // The builder is itself the task. It gets the bean, the forwarded listener and the info
        // callback, and it is queued on the proxy's session.
        updateDialog = new AppUpdateDialog.Builder(session, appInfoBtoBean, new DialogForwarder(clickListener),
            new UpdateInfoAction(appInfoBtoBean));
        DialogTask<AppUpdateDialog> dialogTask2 = updateDialog;
        if (dialogTask2 != null) {
            dialogTask2.addToQueue(session);
        }
        // The force-update flag is reported right after queueing, whether or not the dialog is
        // showing yet.
        session.getNotificationHandler().reportToast(appInfoBtoBean.getForceUpdate());
    }

    /**
     * Dismisses the download progress dialog and clears the field. After this,
     * getDownloadProgressDialog returns null.
     */
    public final void dismissDownloadProgressDialog() {
        DialogTask<DownloadProgressDialog> dialogTask = progressDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        progressDialog = null;
    }

    public final void showRealNameNotificationDialog(@NotNull ConfirmListener confirmListener) {
        Intrinsics.checkNotNullParameter(confirmListener, "confirmListener");
        // Any earlier real-name notification dialog is dismissed. The builder, which is itself the
        // task, is then stored and queued.
        DialogTask<RealNameNotificationDialog> dialogTask = privacyConfirmDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        privacyConfirmDialog = new RealNameNotificationDialog.Builder(session, confirmListener);

        DialogTask<RealNameNotificationDialog> dialogTask2 = privacyConfirmDialog;
        if (dialogTask2 != null) {
            dialogTask2.addToQueue(session);
        }
    }

    public final void showPermissionDescDialog() {
        // Posts the work with zero delay, so tipDialog changes only when the posted task runs,
        // after this call has returned.
        AsyncExecutor.INSTANCE.postDelayed(() -> showGameDownloadDialogNow(this), 0L);
    }

    /**
     * Does the posted work: it dismisses any stored permission-description dialog, stores a new
     * task built by the factory and queues it on the proxy's session.
     */
    private static final void showGameDownloadDialogNow(final DialogProxy proxy) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        DialogTask<PermissionDescDialog> currentTipDialog = proxy.tipDialog;
        if (currentTipDialog != null) {
            currentTipDialog.dismissOrRemove();
        }

        proxy.tipDialog = new PermissionDescDialog.PermissionDescDialogFactory(proxy.session);
        DialogTask<PermissionDescDialog> tipDialog = proxy.tipDialog;
        if (tipDialog != null) {
            tipDialog.addToQueue(proxy.session);
        }
    }

    public final void showNetworkErrorDialog(@NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // The entry log is written at once. The dialog itself is built later by the posted task.
        SDKLog.INSTANCE.d(tag, "showNetworkErrorDialog enter");
        AsyncExecutor.INSTANCE.postDelayed(() -> showNetworkErrorDialogNow(this, clickListener), 0L);
    }

    private static final void showNetworkErrorDialogNow(final DialogProxy proxy, DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        // dismissNetworkErrorDialog clears any earlier network-error dialog, so repeated calls show
        // a single dialog.
        proxy.dismissNetworkErrorDialog();

        // The caller's listener is wrapped in DialogClickProxy, so each click is reported before
        // it reaches the caller.
        proxy.networkErrorDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), proxy.session)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_set_up_network_title", ResourceIdsString.game_sdk_set_up_network_title))
            .setMessageId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_download_apk_net_error_hint", ResourceIdsString.game_sdk_download_apk_net_error_hint))
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_go_setting", ResourceIdsString.game_sdk_go_setting))
            .withClickListener(new DialogClickProxy(proxy, clickListener)).create();

        DialogTask<SingleConfirmDialog> networkErrorDialog = proxy.networkErrorDialog;
        if (networkErrorDialog != null) {
            networkErrorDialog.addToQueue(proxy.session);
        }
        // Reported once per posted build, after the dialog is queued, with the same pop id the
        // click reports use.
        ReportManager.reportPopEventWithDefaults(proxy.session.getNotificationHandler(), "39", null, 2, null);
    }

    public final void showDownloadGcTipDialog(@NotNull DialogListener listener, @NotNull Function1<? super Boolean, Unit> onShowDialog) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(onShowDialog, "onShowDialog");
        SDKLog.INSTANCE.i(tag, "showDownloadGCTipDialog");
        // The callback gets TRUE synchronously, before the posted task has built or queued the
        // dialog.
        onShowDialog.invoke(Boolean.TRUE);
        AsyncExecutor.INSTANCE.postDelayed(() -> showDownloadGcTipDialogNow(this, listener), 0L);
    }

    private static final void showDownloadGcTipDialogNow(final DialogProxy proxy, DialogListener listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Any earlier tip dialog is dismissed before the new one replaces it.
        DialogTask<SingleConfirmDialog> currentDownloadGCTipDialog = proxy.downloadGcTipDialog;
        if (currentDownloadGCTipDialog != null) {
            currentDownloadGCTipDialog.dismissOrRemove();
        }

        proxy.downloadGcTipDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), proxy.session)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user))
            .setMessageId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_download_gc_content", ResourceIdsString.game_sdk_download_gc_content))
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_download", ResourceIdsString.game_sdk_download))
            .withClickListener(listener).create();

        DialogTask<SingleConfirmDialog> downloadGCTipDialog = proxy.downloadGcTipDialog;
        if (downloadGCTipDialog != null) {
            // The only dialog in this class queued through createQueueAndAdd rather than
            // addToQueue.
            downloadGCTipDialog.createQueueAndAdd(proxy.session);
        }

        SDKLog.INSTANCE.i(proxy.tag, "showDownloadGCTipDialog  is show ");
    }

    public final void showLoginAbnormityDialog(@NotNull LoginAbnormityListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // If a dialog object exists, the existing dialog is first flagged with setHandled(true).
        // It is then dismissed and the slot cleared, before the replacement is stored and queued.
        DialogTask<LoginAbnormityDialog> dialogTask = floatTipDialog;
        if (dialogTask != null) {
            LoginAbnormityDialog dialog = dialogTask != null
                ? dialogTask.getDialog()
                : null;
            if (dialog != null) {
                dialog.setHandled(true);
            }
            DialogTask<LoginAbnormityDialog> dialogTask2 = floatTipDialog;
            if (dialogTask2 != null) {
                dialogTask2.dismissOrRemove();
            }
            floatTipDialog = null;
        }
        // The factory object is itself the task stored in floatTipDialog.
        DialogTask<LoginAbnormityDialog> loginAbnormityDialog =
            new LoginAbnormityDialog.LoginAbnormityDialogFactory(session, listener);
        floatTipDialog = loginAbnormityDialog;
        if (loginAbnormityDialog != null) {
            loginAbnormityDialog.addToQueue(session);
        }
    }

    public final void showLoginFailedDialog(@NotNull NetworkSettingListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Posted with zero delay, so retryDialog changes only when the task runs.
        AsyncExecutor.INSTANCE.postDelayed(() -> showLoginFailedDialogNow(this, listener), 0L);
    }

    private static final void showLoginFailedDialogNow(final DialogProxy proxy, NetworkSettingListener listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Replaces any earlier retry dialog, so repeated login failures leave a single task in
        // this slot.
        DialogTask<NetworkErrorDialog> dialogTask = proxy.retryDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        proxy.retryDialog = new NetworkErrorDialog.NetworkErrorDialogFactory(proxy.session, listener);
        DialogTask<NetworkErrorDialog> retryDialog = proxy.retryDialog;
        if (retryDialog != null) {
            retryDialog.addToQueue(proxy.session);
        }
        // Each run reports one pop event, after the dialog is queued.
        ReportManager.reportPopEventWithDefaults(proxy.session.getNotificationHandler(), "38", null, 2, null);
    }

    /**
     * Replaces any pending real-name submit dialog. deliverRealNameAuthResult passes the
     * authentication results to this dialog.
     */
    public final void showRealNameDialog(@NotNull SubmitCallback submitCallback) {
        Intrinsics.checkNotNullParameter(submitCallback, "submitCallback");
        DialogTask<RealNameDialog> dialogTask = submitDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        // The Factory object is itself the task and is queued on the proxy's session.
        submitDialog = new RealNameDialog.Factory(session, submitCallback);
        DialogTask<RealNameDialog> dialogTask2 = submitDialog;
        if (dialogTask2 == null) {
            return;
        }
        dialogTask2.addToQueue(session);
    }

    /**
     * The previous exit dialog is not dismissed, only overwritten; getExitDialog() returns the
     * latest one.
     */
    public final void showExitDialog(@NotNull ExitCallback exitCallback) {
        Intrinsics.checkNotNullParameter(exitCallback, "exitCallback");
        // The builder is the task and is queued in this call, not posted.
        exitConfirmDialog = new ExitDialog.ExitDialogBuilder(session, exitCallback);
        DialogTask<ExitDialog> dialogTask = exitConfirmDialog;
        if (dialogTask != null) {
            dialogTask.addToQueue(session);
        }
    }

    /**
     * The three reports run at once, before the posted dialog appears. Sign type "1" with switch
     * false marks the first agreement; showPrivacyUpdateDialog sends "2" with true.
     */
    public final void showPrivacyAgreementDialog(@NotNull SignCallback listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        AsyncExecutor.INSTANCE.postDelayed(() -> showPrivacyAgreementDialogNow(this, listener), 0L);

        session.getNotificationHandler().reportFlowEvent();
        session.getNotificationHandler().reportSignType("1");
        session.getNotificationHandler().reportSwitch(false);
    }

    private static final void showPrivacyAgreementDialogNow(final DialogProxy proxy, SignCallback listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // The listener is set on the session before the old dialog is dismissed.
        // showPrivacyUpdateDialogNow has no matching step.
        proxy.session.setListener(listener);
        DialogTask<CnPrivacyAgreementDialog> dialogTask = proxy.privacyAgreementDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        // The Builder object is itself the task that is stored and queued.
        proxy.privacyAgreementDialog =
            new CnPrivacyAgreementDialog.Builder(proxy.session, listener);

        DialogTask<CnPrivacyAgreementDialog> privacyAgreementDialog = proxy.privacyAgreementDialog;
        if (privacyAgreementDialog != null) {
            privacyAgreementDialog.addToQueue(proxy.session);
        }
    }

    /**
     * If no loading helper exists, which is the case after dismissLoginLoadingDialog or before
     * showLoginLoadingDialog, the listener gets onCancel (the welcome step goes on) and no dialog
     * is shown.
     */
    public final void showLoginSuccess(@NotNull Session session,
        @NotNull UnionDialogListener unionDialogListener) {
        // The account and result come from the Session argument, not the proxy's own session.
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        UnionDialogHelper unionDialogHelper = loginLoadingDialog;
        Unit unit;
        // unit stays null only when no helper exists, which is the one case that leads to
        // onCancel.
        if (unionDialogHelper != null) {
            unionDialogHelper.showLoginSuccess(session.getLoginAccount(), session.getLoginResult(), unionDialogListener);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            unionDialogListener.onCancel();
        }
    }

    /**
     * The old change-account dialog is dismissed. The new one is then built with, and queued on,
     * the Session argument rather than the proxy's own.
     */
    public final void showChangeAccountDialog(@NotNull Session session, @NotNull ConfirmListener listener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(listener, "listener");
        DialogTask<ChangeAccountDialog> dialogTask = authDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        authDialog = new ChangeAccountDialog.Factory(session, listener);
        DialogTask<ChangeAccountDialog> dialogTask2 = authDialog;
        if (dialogTask2 == null) {
            return;
        }
        dialogTask2.addToQueue(session);
    }

    @SuppressLint({"SuspiciousIndentation"})
    public final void showUnionActivityDialog(@NotNull Session session,
        @NotNull FloatDialogListener onFloatDialogListener) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(onFloatDialogListener, "onFloatDialogListener");
        // Any stored float dialog is dismissed first. The new helper is not kept, so nothing here
        // can dismiss what it shows later.
        DialogTask<?> dialogTask = floatDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        ActivityDialogHelper activityDialogHelper =
            new ActivityDialogHelper(onFloatDialogListener);
        // When the session's event tracker is disabled, no config is loaded and the listener is
        // told onStateChanged(false) at once.
        if (session.getEventTracker().isEnabled()) {
            activityDialogHelper.loadActivitiesConfig(session);
        } else {
            onFloatDialogListener.onStateChanged(false);
        }
    }

    public final void deliverRealNameAuthResult(@NotNull String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        // Returns without effect when no submit task is stored or its dialog does not exist yet.
        // Otherwise the content is passed unchanged to onAuthResult.
        DialogTask<RealNameDialog> dialogTask = submitDialog;
        if (dialogTask == null) {
            return;
        }
        if (dialogTask != null) {
            RealNameDialog dialog = dialogTask.getDialog();
            if (dialog != null) {
                dialog.onAuthResult(content);
            }
        }
    }

    public final void showMessageDialog(@NotNull String message, @NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // The message is a caller-supplied string set with setMessage, not a resource id. No
        // earlier message dialog is dismissed, so repeated calls queue several.
        messageDialog = new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), session)
            .setCancelable(true)
            .setTitleId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_dear_user", ResourceIdsString.game_sdk_dear_user))
            .setMessage(message)
            .setButtonTextId(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_quit_game", ResourceIdsString.game_sdk_quit_game))
            .withClickListener(clickListener).create();
        DialogTask<SingleConfirmDialog> dialogTask = messageDialog;
        if (dialogTask != null) {
            dialogTask.addToQueue(session);
        }
    }

    public final void showPrivacyUpdateDialog(@Nullable String agreementContent, @Nullable String privacyContent,
        @NotNull SignListener listener) {
        // Both contents may be null. The posted task passes them unchanged to the dialog factory.
        Intrinsics.checkNotNullParameter(listener, "listener");
        AsyncExecutor.INSTANCE.postDelayed(() -> showPrivacyUpdateDialogNow(this, agreementContent, privacyContent, listener), 0L);
        session.getNotificationHandler().reportFlowEvent();
        session.getNotificationHandler().reportSignType("2");
        session.getNotificationHandler().reportSwitch(true);
    }

    private static final void showPrivacyUpdateDialogNow(final DialogProxy proxy,
        String str, String str2, SignListener listener) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Replaces any earlier privacy-update dialog; unlike the agreement path, the session's
        // listener is not set here.
        DialogTask<CnPrivacyUpdateDialog> dialogTask = proxy.privacyUpdateDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        proxy.privacyUpdateDialog =
            new CnPrivacyUpdateDialog.DialogFactory(proxy.session, str, str2, listener);

        DialogTask<CnPrivacyUpdateDialog> privacyUpdateDialog = proxy.privacyUpdateDialog;
        if (privacyUpdateDialog != null) {
            privacyUpdateDialog.addToQueue(proxy.session);
        }
    }

    public final void showCouponBannerDialog(@NotNull ArrayList<QuickZalriVelHintResp.ActivityInfo> activityInfoList,
        @NotNull Function0<Unit> dialogFinishCallback) {
        Intrinsics.checkNotNullParameter(activityInfoList, "activityInfoList");
        Intrinsics.checkNotNullParameter(dialogFinishCallback, "dialogFinishCallback");
        // Any earlier coupon banner dialog is dismissed. The list and the finish callback go to
        // the builder, which is itself the queued task.
        DialogTask<CouponBannerDialog> dialogTask = activityDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        activityDialog = new CouponBannerDialog.CouponDialogBuilder(session, activityInfoList,
            dialogFinishCallback);
        DialogTask<CouponBannerDialog> dialogTask2 = activityDialog;
        if (dialogTask2 != null) {
            dialogTask2.addToQueue(session);
        }
    }

    public final void showUpdateInstallDialog(final boolean z, @NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        final DialogListener dialogListener = clickListener;
        // The old install dialog is dismissed at once, but its replacement is built only when the
        // preference callback runs. Until then the slot still holds the dismissed task.
        DialogTask<SingleConfirmDialog> dialogTask = updateInstallDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        class UpdateInstallAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // The boxed argument is cast and unboxed, so a null value would throw
                // NullPointerException here.
                invoke(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean z2) {
                // The preference value picks the texts: true gives the update title, message and
                // button, false the install ones. For example, z = false with true gives a
                // non-cancelable update dialog, and z = true with false gives a cancelable install
                // dialog.
                int stringId = z2 ? ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_service_apk_download_update_hint", ResourceIdsString.game_sdk_service_apk_download_update_hint) : ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_download_install_forcibly_hint", ResourceIdsString.game_sdk_download_install_forcibly_hint);

                setUpdateInstallDialog(proxy, new SingleConfirmDialog.Builder(AppContext.INSTANCE.getAppContext(), getSession(proxy))
                    .setCancelable(z).setTitleId(z2 ? ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_service_apk_update", ResourceIdsString.game_sdk_service_apk_update) : ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_service_apk_install", ResourceIdsString.game_sdk_service_apk_install))
                    .setMessageId(stringId)
                    .setButtonTextId(z2 ? ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_update", ResourceIdsString.game_sdk_update) : ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_install", ResourceIdsString.game_sdk_install)).withClickListener(dialogListener).create());
                DialogTask<SingleConfirmDialog> updateInstallDialog = getUpdateInstallDialog(proxy);
                if (updateInstallDialog != null) {
                    updateInstallDialog.addToQueue(getSession(proxy));
                }

                // Reports z, the cancelable flag, not the preference value.
                getSession(proxy).getNotificationHandler().reportMultiToastType(z);
            }

            private final DialogProxy proxy;

            /**
             * Same value as the outer z, copied in through the constructor.
             */
            private final boolean z;

            private final DialogListener dialogListener;

            UpdateInstallAction(boolean z, DialogProxy proxy, DialogListener dialogListener) {
                super(1);
                this.z = z;
                this.proxy = proxy;
                this.dialogListener = dialogListener;
            }
        }

        // Reads the boolean preference under this key, with FALSE as the default value, and hands
        // the result to UpdateInstallAction.
        session.getServiceBridge().getPreferenceData(
            "sp_key_is_exist_honor_service", Boolean.FALSE, new UpdateInstallAction(z, this, dialogListener));
    }

    public final void showDownloadProgressDialog(final boolean z, final boolean z2, @NotNull DialogListener clickListener) {
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        final DialogListener dialogListener = clickListener;
        // Any earlier progress dialog is dismissed before the new one is built.
        DialogTask<DownloadProgressDialog> dialogTask = progressDialog;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }

        class CancelListenerAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            /**
             * Runs when the builder calls it. It reads progressDialog at that moment and, if both
             * the task and its dialog exist, installs the caller's listener as the cancel
             * listener. The log line is written either way.
             */
            public final void invokeAction() {
                DownloadProgressDialog dialog;
                DialogTask<DownloadProgressDialog> progressDialog = DialogProxy.getProgressDialog(proxy);
                if (progressDialog != null && (dialog = progressDialog.getDialog()) != null) {
                    dialog.setCancelListener(dialogListener);
                }

                SDKLog.INSTANCE.i(DialogProxy.getTag(proxy), "showProgressDialog is cancelListener =" + dialogListener);
            }

            private final DialogProxy proxy;

            private final DialogListener dialogListener;

            CancelListenerAction(DialogProxy proxy, DialogListener dialogListener) {
                super(0);
                this.proxy = proxy;
                this.dialogListener = dialogListener;
            }
        }

        // z and z2 go to the builder unchanged. The builder is itself the task and is queued on
        // the proxy's session.
        progressDialog = new DownloadProgressDialog.Builder(session, z, z2, new CancelListenerAction(this, dialogListener));

        DialogTask<DownloadProgressDialog> dialogTask2 = progressDialog;
        if (dialogTask2 != null) {
            dialogTask2.addToQueue(session);
        }
    }
}
