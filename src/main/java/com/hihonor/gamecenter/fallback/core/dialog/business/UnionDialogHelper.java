/*
 * Drives the login toast dialog for a session. showLoading queues a loading dialog, and
 * showLoginSuccess later binds the player's nickname and avatar into the dialog already showing or
 * into a newly queued one; a dialog still waiting to show is expired instead. Dialogs are built by
 * UnionDialog.UnionDialogFactory from three callbacks that call back into this helper, and they
 * are queued on the Session. Main-thread Handler message 1 is a 3000 ms timeout that dismisses the
 * dialog, reports cancellation at most once through doTimeoutCallBack and calls the session
 * scheduler's scheduleNext; onDialogDismiss does the same on dismissal. release drops the dialog,
 * the listener and any pending timeout.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.context.AppContext;
import app.ui.styleables.ResourceIdsString;
import app.resource.ResourceIdResolver;

import com.hihonor.gamecenter.fallback.core.dialog.DialogTask;
import com.hihonor.gamecenter.fallback.core.dialog.callback.UnionDialogListener;
import com.hihonor.gamecenter.fallback.core.interfaces.CompletionCallback;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnionDialogHelper {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    private final Session session;

    /**
     * Bound to the main looper, so timeouts and delayed login results run on the UI thread.
     */
    @NotNull
    private final Handler handler;

    /**
     * Holds the showLoading start time in epoch milliseconds until showLoginSuccess overwrites it
     * with the elapsed time.
     */
    private long loadingTime;

    /**
     * Set by loginSuccess and notified by doTimeoutCallBack; release clears it.
     */
    @Nullable
    private UnionDialogListener unionDialogListener;

    /**
     * Set by the first timeout or dismiss callback so the listener's onCancel() fires at most once
     * for this helper, because the field is never cleared.
     */
    private boolean transactionFinished;

    /**
     * The dialog currently queued or showing; null once it is dismissed, timed out, completed
     * through the content callback, or released.
     */
    @Nullable
    private DialogTask<UnionDialog> toastDialogTask;

    /**
     * Set when the dialog's content completion callback runs; after that a timeout or dismiss
     * still marks the transaction finished but skips onCancel().
     */
    private boolean changeAccountBtnClick;

    /**
     * True from the first showLoading until release; nothing else clears it.
     */
    private boolean loadingShowing;

    public UnionDialogHelper(@NotNull Session session) {
        Intrinsics.checkNotNullParameter(session, "session");
        this.session = session;
        Looper mainLooper = Looper.getMainLooper();
        // Message 1 is the dialog timeout
        this.handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                super.handleMessage(msg);
                // The listener and dialog parts of this log print true when the field is null.
                SDKLog.INSTANCE.i("UnionDialogHelper", "handleMessage timeout what " + msg.what + " listener="
                        + (access$getUnionDialogListener$p(UnionDialogHelper.this) == null)
                        + " dialog=" + (access$getToastDialogTask$p(UnionDialogHelper.this) == null));
                if (msg.what == 1) {
                    DialogTask<UnionDialog> dialogTask = access$getToastDialogTask$p(UnionDialogHelper.this);
                    // With no dialog task left, for example after the content completion callback
                    // cleared it, the timeout does nothing, so neither onCancel nor scheduleNext
                    // runs.
                    if (dialogTask != null) {
                        UnionDialogHelper helper = UnionDialogHelper.this;
                        dialogTask.dismissOrRemove();
                        access$doTimeoutCallBack(helper);
                        access$setToastDialogTask$p(helper, null);
                        access$getSession$p(helper).getScheduler().scheduleNext();
                    }
                }
            }
        };
    }

    /**
     * These static bridges give the Handler subclass and the local Lambda classes access to this
     * helper's private fields and methods.
     */
    public static final void access$onDialogDismiss(UnionDialogHelper helper) {
        helper.onDialogDismiss();
    }

    public static final void access$setToastDialogTask$p(UnionDialogHelper helper, DialogTask<UnionDialog> toastDialogTask) {
        helper.toastDialogTask = toastDialogTask;
    }

    public static final void access$bindLoginContent(UnionDialogHelper helper, String avatar, String nickName, UnionDialogListener unionDialogListener) {
        helper.bindLoginContent(avatar, nickName, unionDialogListener);
    }

    public static final void access$setChangeAccountBtnClick$p(UnionDialogHelper helper, boolean changeAccountBtnClick) {
        helper.changeAccountBtnClick = changeAccountBtnClick;
    }

    public static final boolean access$onDialogShow(UnionDialogHelper helper, int type) {
        return helper.onDialogShow(type);
    }

    public static final DialogTask<UnionDialog> access$getToastDialogTask$p(UnionDialogHelper helper) {
        return helper.toastDialogTask;
    }

    public static final UnionDialogListener access$getUnionDialogListener$p(UnionDialogHelper helper) {
        return helper.unionDialogListener;
    }

    public static final void access$doTimeoutCallBack(UnionDialogHelper helper) {
        helper.doTimeoutCallBack();
    }

    public static final Session access$getSession$p(UnionDialogHelper helper) {
        return helper.session;
    }

    /**
     * Backs the show-check lambdas passed to the factory. Type 1 (loading) returns true only when
     * the session reports isReset() and no dialog task is held. Type 2 (login) restarts the 3000
     * ms timeout and returns false. Any other type just returns false.
     */
    private final boolean onDialogShow(int type) {
        SDKLog.INSTANCE.i("UnionDialogHelper", "onDialogShow type=" + type + " welComeHasFinished=" + this.session.isReset());
        if (type != 1) {
            if (type == 2) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 3000L);
            }
        } else if (this.session.isReset() && this.toastDialogTask == null) {
            SDKLog.INSTANCE.i("UnionDialogHelper", "onDialogShow toastDialogTask is null");
            return true;
        }
        return false;
    }

    private final void onDialogDismiss() {
        SDKLog.INSTANCE.i("UnionDialogHelper", "onDialogDismiss");
        // Cancelling the pending timeout first keeps the handler from dismissing again after this
        // dismissal. Because doTimeoutCallBack is idempotent, at most one onCancel results either
        // way.
        this.handler.removeMessages(1);
        doTimeoutCallBack();
        this.toastDialogTask = null;
        this.session.getScheduler().scheduleNext();
    }

    /**
     * With no dialog task, a new login dialog is queued and its content callback binds the result
     * later. With an existing task, the result is bound into it directly. Either way a 3000 ms
     * timeout is armed at the end, except when the existing task has not been shown yet.
     */
    private final void loginSuccess(String avatar, String nickName, UnionDialogListener unionDialogListener) {
        this.handler.removeMessages(1);
        // Stored before any dialog work, so a timeout or dismissal from here on reports onCancel
        // to this listener.
        this.unionDialogListener = unionDialogListener;
        SDKLog.INSTANCE.d("UnionDialogHelper", "loginSuccess toastDialogTask=" + (this.toastDialogTask == null));
        DialogTask<UnionDialog> dialogTask = this.toastDialogTask;
        boolean notShown = false;
        if (dialogTask == null) {
            final class WelcomeFinishedCheck extends Lambda<Boolean> implements Function0<Boolean> {
                @Override
                @NotNull
                public final Boolean invoke() {
                    return access$onDialogShow(UnionDialogHelper.this, 2);
                }

                WelcomeFinishedCheck() {
                    super(0);
                }
            }
            final class DialogDismissAction2 extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    access$onDialogDismiss(UnionDialogHelper.this);
                }

                DialogDismissAction2() {
                    super(0);
                }
            }
            final class LoginSuccessAction extends Lambda implements Function0 {
                final String loginAvatar;
                final String loginNickName;
                final UnionDialogListener loginUnionDialogListener;

                @Override
                public Object invoke() {
                    perform();
                    return Unit.INSTANCE;
                }

                public final void perform() {
                    access$bindLoginContent(UnionDialogHelper.this, loginAvatar, loginNickName, loginUnionDialogListener);
                }

                LoginSuccessAction(String avatar, String nickName, UnionDialogListener listener) {
                    super(0);
                    loginAvatar = avatar;
                    loginNickName = nickName;
                    loginUnionDialogListener = listener;
                }
            }
            UnionDialog.UnionDialogFactory unionDialogFactory = new UnionDialog.UnionDialogFactory(this.session, new WelcomeFinishedCheck(), new DialogDismissAction2(), new LoginSuccessAction(avatar, nickName, unionDialogListener));
            this.toastDialogTask = unionDialogFactory;
            if (unionDialogFactory != null) {
                unionDialogFactory.addToQueue(this.session);
            }
        } else {
            // An existing dialog that never got shown is expired at once. The immediate message 1
            // makes the handler dismiss it, call doTimeoutCallBack and schedule the next task, and
            // no login content is bound.
            if (dialogTask != null && !dialogTask.isShown()) {
                notShown = true;
            }
            if (notShown) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessage(1);
                return;
            }
            bindLoginContent(avatar, nickName, unionDialogListener);
        }
        // Arms a full 3000 ms timeout for the newly bound or queued content.
        this.handler.sendEmptyMessageDelayed(1, 3000L);
    }

    public final void showLoading() {
        SDKLog.INSTANCE.i("UnionDialogHelper", "showLoading");
        // This start time is the reference for the 500 ms minimum enforced in showLoginSuccess.
        this.loadingTime = System.currentTimeMillis();
        // No timeout is armed for the loading dialog here; only the type 2 show check or
        // loginSuccess arms one.
        this.handler.removeMessages(1);
        final class ShowLoadingCheck extends Lambda<Boolean> implements Function0<Boolean> {
            @Override
            @NotNull
            public final Boolean invoke() {
                return access$onDialogShow(UnionDialogHelper.this, 1);
            }

            ShowLoadingCheck() {
                super(0);
            }
        }
        final class DialogDismissAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            public final void perform() {
                access$onDialogDismiss(UnionDialogHelper.this);
            }

            DialogDismissAction() {
                super(0);
            }
        }
        final class LoadingTextUpdate extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }

            /**
             * Puts the localized "game_sdk_login_loading" string, looked up by name through
             * ResourceIdResolver, into the current dialog. Nothing happens if the task or its
             * dialog is gone.
             */
            public final void perform() {
                DialogTask<UnionDialog> dialogTask = access$getToastDialogTask$p(UnionDialogHelper.this);
                if (dialogTask != null) {
                    UnionDialog dialog = dialogTask.getDialog();
                    if (dialog != null) {
                        AppContext appContext = AppContext.INSTANCE;
                        dialog.bindToast(appContext.getAppContext().getResources()
                                .getString(ResourceIdResolver.instance.getStringId(appContext.getAppContext(), "game_sdk_login_loading", ResourceIdsString.STRING)), null);
                    }
                }
            }

            LoadingTextUpdate() {
                super(0);
            }
        }
        UnionDialog.UnionDialogFactory unionDialogFactory = new UnionDialog.UnionDialogFactory(this.session, new ShowLoadingCheck(), new DialogDismissAction(), new LoadingTextUpdate());
        this.toastDialogTask = unionDialogFactory;
        if (unionDialogFactory != null) {
            unionDialogFactory.addToQueue(this.session);
        }
        this.loadingShowing = true;
    }

    /**
     * Idempotent: only the first call has any effect. onCancel() is suppressed when the
     * change-account button completed.
     */
    private final void doTimeoutCallBack() {
        SDKLog.INSTANCE.i("UnionDialogHelper", "doTimeoutCallBack transactionFinished=" + this.transactionFinished + " changeAccountBtnClick=" + this.changeAccountBtnClick);
        if (this.transactionFinished) {
            return;
        }
        this.transactionFinished = true;
        if (this.changeAccountBtnClick) {
            return;
        }
        // If this runs before loginSuccess has stored a listener, the flag is still set, so no
        // later timeout or dismissal will call onCancel.
        UnionDialogListener unionDialogListener = this.unionDialogListener;
        if (unionDialogListener != null) {
            unionDialogListener.onCancel();
        }
    }

    private static final void showLoginSuccess$lambda$0(UnionDialogHelper helper, String avatar, String nickName, UnionDialogListener unionDialogListener) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(unionDialogListener, "$unionDialogListener");
        helper.loginSuccess(avatar, nickName, unionDialogListener);
    }

    private final void bindLoginContent(String avatar, String nickName, UnionDialogListener unionDialogListener) {
        DialogTask<UnionDialog> dialogTask = this.toastDialogTask;
        if (dialogTask != null) {
            UnionDialog dialog = dialogTask.getDialog();
            if (dialog != null) {
                // The completion callback marks the change-account path and clears the task. A
                // later timeout message then finds no dialog and is ignored, while a later
                // dismissal still marks the transaction finished but skips onCancel.
                dialog.bindContent(nickName, avatar, unionDialogListener, new CompletionCallback() {
                    @Override
                    public void onComplete() {
                        UnionDialogHelper.this.changeAccountBtnClick = true;
                        UnionDialogHelper.this.toastDialogTask = null;
                    }
                });
            }
        }
    }

    public final boolean getLoadingShowing() {
        return this.loadingShowing;
    }

    public final void showLoginSuccess(@Nullable final String avatar, @Nullable final String nickName, @NotNull final UnionDialogListener unionDialogListener) {
        Intrinsics.checkNotNullParameter(unionDialogListener, "unionDialogListener");
        // Worked example: showLoading at t and this call at t+200 give 200 ms elapsed, so
        // loginSuccess is posted 300 ms later; a call at t+650 runs it at once. If showLoading was
        // never called, loadingTime is 0 and the elapsed value is the whole epoch time, so it runs
        // at once.
        long currentTimeMillis = System.currentTimeMillis() - this.loadingTime;
        this.loadingTime = currentTimeMillis;
        if (currentTimeMillis > 0) {
            // The loading dialog stays at least 500 ms before the result is shown
            if (currentTimeMillis >= 500) {
                loginSuccess(avatar, nickName, unionDialogListener);
                return;
            }
            final long delayTime = 500 - currentTimeMillis;
            SDKLog.INSTANCE.d("UnionDialogHelper", Intrinsics.stringPlus("showLoginSuccess delayTime=", Long.valueOf(delayTime)));
            final UnionDialogHelper helper = this;
            this.handler.postDelayed(() -> showLoginSuccess$lambda$0(helper, avatar, nickName, unionDialogListener), delayTime);
            return;
        }
        // An elapsed time of zero or less, such as a call in the same millisecond as showLoading
        // or after the clock was set back, shows nothing; only this log is written.
        SDKLog.INSTANCE.i("UnionDialogHelper", Intrinsics.stringPlus("showLoginSuccess loading time=", Long.valueOf(this.loadingTime)));
    }

    public final void release() {
        // Only the timeout message is removed and the dialog dismissed. No onCancel is sent, and
        // transactionFinished and changeAccountBtnClick keep their values.
        this.handler.removeMessages(1);
        DialogTask<UnionDialog> dialogTask = this.toastDialogTask;
        if (dialogTask != null) {
            dialogTask.dismissOrRemove();
        }
        this.loadingShowing = false;
        this.toastDialogTask = null;
        this.unionDialogListener = null;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
