/*
 * Checks that the user has agreed to the privacy protocol before init continues. process clears
 * the protocol-checked flag. When the session reports network bound, it signs and proceeds at
 * once; otherwise it asks the task runner for the UID's agreement state. An agreed state proceeds,
 * an update shows the update dialog, and a not-agreed state depends on the protocol mode. Dialogs
 * are posted to the main thread, and their callbacks either finish the step through
 * finishIntercept, which signs the UID and proceeds, or fail init with PROTOCOL_INIT_FAILED
 * without proceeding. execute also dismisses the privacy dialogs before canceling and failing with
 * REMOVE_ACCOUNT.
 */
package login.intercept;

import app.init.InitManager;
import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import union.sign.AgreementListener;
import union.sign.SignCallback;
import union.sign.SignListener;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpIntercept extends Intercept {
    @NotNull
    private static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @NotNull
    private final Session session;

    public UpIntercept(@NotNull Session session) {
        super(session);
        this.session = session;
    }

    /**
     * Defers the dialog to the main thread through AsyncExecutor.runOnMain, so callers need not be
     * on it; str and str2 are used only when z is true.
     */
    private final void showDialog(final boolean z, final String str, final String str2, final Intercept.Next next) {
        AsyncExecutor.runOnMain(() -> displayDialog(z, this, str, str2, next));
    }

    /**
     * Static and given the instance explicitly. z picks the update dialog, which gets the two
     * strings, over the plain agreement dialog, which takes none.
     */
    private static final void displayDialog(boolean z, UpIntercept upIntercept, String str, String str2, Intercept.Next next) {
        if (z) {
            upIntercept.session.getScheduler().showPrivacyUpdateDialog(str, str2, new SignListener() {
                @Override
                public void onSuccess() {
                    SDKLog.INSTANCE.i("sdkInit", "UPIntercept update dialog,agree");
                    // Agree and "got it" both report (true, true) and finish the step, so on the
                    // update dialog only onError can stop init.
                    upIntercept.session.getNotificationHandler().reportSwitchClick(true, true);
                    upIntercept.finishIntercept(next);
                }

                @Override
                public void onDisagreed() {
                    SDKLog.INSTANCE.i("sdkInit", "UPIntercept update dialog,got it");
                    upIntercept.session.getNotificationHandler().reportSwitchClick(true, true);
                    upIntercept.finishIntercept(next);
                }

                @Override
                public void onError(int i) {
                    SDKLog.INSTANCE.i("sdkInit", "UPIntercept update dialog,disagree");
                    // Only dismiss type 1 is reported as a declined switch click. Every onError,
                    // whatever i, fails init with PROTOCOL_INIT_FAILED and does not proceed; for
                    // example, i = 2 fails without a report.
                    if (i == 1) {
                        upIntercept.session.getNotificationHandler().reportSwitchClick(true, false);
                    }
                    upIntercept.session.getCallbackManager().fail(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "account privacy is onDisagree");
                }
            });
        } else {
            upIntercept.session.getScheduler().showPrivacyAgreementDialog(new SignCallback() {
                @Override
                public void onSuccess() {
                    SDKLog.INSTANCE.i("sdkInit", "UPIntercept dialog,agree");
                    upIntercept.session.getNotificationHandler().reportSwitchClick(false, true);
                    upIntercept.finishIntercept(next);
                }

                @Override
                public void onError(int i) {
                    SDKLog.INSTANCE.i("sdkInit", "UPIntercept dialog,disagree,dismiss type:" + i);
                    // Same rule as the update dialog: i = 1 reports (false, false), and any i
                    // fails init.
                    if (i == 1) {
                        upIntercept.session.getNotificationHandler().reportSwitchClick(false, false);
                    }
                    upIntercept.session.getCallbackManager().fail(ErrorCode.PROTOCOL_INIT_FAILED.getCode(), "account privacy is onDisagree");
                }
            });
        }
    }

    /**
     * Signs the agreement with the UID before proceeding, so the next interceptor runs after the
     * sign request is sent. A null next only signs.
     */
    private final void finishIntercept(Intercept.Next next) {
        this.session.getTaskRunner().signUid();
        if (next != null) {
            next.proceed();
        }
    }

    @Override
    public void execute() {
        SDKLog.INSTANCE.i("sdkInit", "UPIntercept cancel");
        this.session.setCanceled(true);
        // Dialogs are dismissed before the failure callback, so none stays open over a canceled
        // init.
        this.session.getScheduler().dismissPrivacyDialogs();
        InitManager callbackManager = this.session.getCallbackManager();
        ErrorCode errorCode = ErrorCode.REMOVE_ACCOUNT;
        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
    }

    @Override
    public void process(@Nullable Intercept.Next next) throws IOException {
        super.process(next);
        // Cleared on every run before any branch; nothing in this class sets it back.
        this.session.setProtocolChecked(false);
        SDKLog.INSTANCE.i("sdkInit", "UPIntercept start,click agree:" + this.session.isNetworkBound());
        // The bound path reports the same (false, true) click as agreeing in the plain dialog, and
        // it signs without querying.
        if (this.session.isNetworkBound()) {
            this.session.getNotificationHandler().reportSwitchClick(false, true);
            finishIntercept(next);
            return;
        }
        this.session.getTaskRunner().queryUidSign(new AgreementListener() {
            @Override
            public void onAgreed() {
                // Proceeds without calling signUid, unlike finishIntercept.
                SDKLog.INSTANCE.i("sdkInit", "UPIntercept finish");
                if (next != null) {
                    next.proceed();
                }
            }

            @Override
            public void onNotAgreed() {
                SDKLog log = SDKLog.INSTANCE;
                log.i("sdkInit", "UPIntercept no agreed");
                // Mode 1 continues only on first init; otherwise init fails with
                // GAME_STATE_NOT_LOGIN. Mode 2 shows the plain dialog, and any other mode fails
                // with GAME_STATE_NOT_LOGIN.
                if (UpIntercept.this.session.getProtocolMode() == 1) {
                    if (UpIntercept.this.session.isFirstInit()) {
                        log.i("sdkInit", "UPIntercept user not agreed to sign");
                        // Same sign-then-proceed order as finishIntercept, written inline.
                        UpIntercept.this.session.getTaskRunner().signUid();
                        if (next != null) {
                            next.proceed();
                        }
                    } else {
                        InitManager callbackManager = UpIntercept.this.session.getCallbackManager();
                        ErrorCode errorCode = ErrorCode.GAME_STATE_NOT_LOGIN;
                        callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
                    }
                } else if (UpIntercept.this.session.getProtocolMode() == 2) {
                    // Passes empty strings, which the plain dialog ignores since z is false.
                    UpIntercept.this.showDialog(false, "", "", next);
                } else {
                    InitManager callbackManager = UpIntercept.this.session.getCallbackManager();
                    ErrorCode errorCode = ErrorCode.GAME_STATE_NOT_LOGIN;
                    callbackManager.fail(errorCode.getCode(), errorCode.getMessage());
                }
            }

            @Override
            public void onUpdateRequired(@Nullable String str, @Nullable String str2) {
                SDKLog.INSTANCE.i("sdkInit", "UPIntercept user has update");
                // str and str2 may be null here and are handed unchanged to the update dialog.
                UpIntercept.this.showDialog(true, str, str2, next);
            }
        });
    }

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
