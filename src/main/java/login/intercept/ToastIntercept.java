/*
 * Interceptor step that shows a toast chosen by the flag in the session's ToastShowBean and then
 * continues the chain, either at once or after a delay. The 2000 delay is used only when a toast
 * was actually shown and ActivityDialogHelper reports that activities will be shown. Both paths
 * report the elapsed load time just before they proceed. When there is no ToastShowBean, the step
 * reports "0" instead of "1" and proceeds at once.
 */
package login.intercept;

import android.os.SystemClock;

import app.context.AppContext;
import app.resource.ResourceIdResolver;
import app.sdk.api.util.AsyncExecutor;
import app.sdk.api.util.ToastUtil;
import app.ui.styleables.ResourceIdsString;

import com.hihonor.gamecenter.fallback.core.bean.ToastShowBean;
import com.hihonor.gamecenter.fallback.core.dialog.business.ActivityDialogHelper;
import com.hihonor.gamecenter.fallback.core.init.intercept.Intercept;
import com.hihonor.gamecenter.fallback.core.session.Session;
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import event.report.ReportManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 初始化提示与活动弹窗展示
 */
public final class ToastIntercept extends Intercept {
    public ToastIntercept(@NotNull Session session) {
        super(session);
        this.session8 = session;
    }

    /**
     * Static target of the delayed post. The elapsed time is measured from the step's start, so
     * the reported value includes the delay.
     */
    private static final void onDelayFinished(ToastIntercept toastIntercept, long j2, Next next) {
        Intrinsics.checkNotNullParameter(toastIntercept, "toastIntercept");
        ReportManager.reportLoadTimeWithDefaults(toastIntercept.session8.getNotificationHandler(), "2", "16", SystemClock.elapsedRealtime() - j2, "1", 0, (String) null, 48, (Object) null);
        if (next != null) {
            next.proceed();
        }
    }

    @Override
    public void execute() {
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "TIntercept cancel");
        session8.startTime(true);
        session8.getCallbackManager().fail(ErrorCode.REMOVE_ACCOUNT.getCode(), ErrorCode.REMOVE_ACCOUNT.getMessage());
    }

    @Override
    public void process(@Nullable Next next) throws IOException {
        super.process(next);
        long startTime = SystemClock.elapsedRealtime();
        SDKLog sDKLog = SDKLog.INSTANCE;
        sDKLog.i("sdkInit", "TIntercept start");
        ToastShowBean toastShowBean = session8.getToastShowBean();
        if (toastShowBean != null) {
            boolean isShowToast = false;
            // Intrinsics.areEqual accepts a null flag; a flag that matches neither value shows no
            // toast and leaves isShowToast false.
            if (Intrinsics.areEqual("authentication_complete", toastShowBean.getFlag())) {
                ToastUtil.INSTANCE.showToast(ResourceIdResolver.instance.getStringId(AppContext.INSTANCE.getAppContext(), "game_sdk_honor_account_authentication_complete", ResourceIdsString.AUTHENTICATION_COMPLETE));
                isShowToast = true;
            } else if (Intrinsics.areEqual("attend_activity_action", toastShowBean.getFlag())) {
                String tips = toastShowBean.getTips();
                // The attend-activity flag counts as a shown toast only when tips is non-null;
                // with null tips, isShowToast stays false.
                if (tips != null) {
                    ToastUtil.INSTANCE.postToast(tips);
                    isShowToast = true;
                }
            }
            // Checked for every non-null bean, even when no toast was shown, with a listener that
            // ignores all dialog events.
            boolean isShowActivities = new ActivityDialogHelper(new NoOpDialogListener()).isShowActivities(session8);
            // For example, the authentication_complete flag with activities to show waits 2000
            // before it proceeds, while the same flag without activities reports and proceeds at
            // once.
            if (isShowToast && isShowActivities) {
                ToastIntercept toastIntercept = this;
                AsyncExecutor.INSTANCE.postDelayed(() -> onDelayFinished(toastIntercept, startTime, next), 2000L);
            } else {
                ReportManager.reportLoadTimeWithDefaults(session8.getNotificationHandler(), "2", "16", SystemClock.elapsedRealtime() - startTime, "1", 0, (String) null, 48, (Object) null);
                if (next != null) {
                    next.proceed();
                }
            }
            // Logged after the step is scheduled or continued; in the delayed case next has not
            // been called yet when this line runs.
            sDKLog.i("sdkInit", "TIntercept delay isShowToast =" + isShowToast + " isShowActivities =" + isShowActivities);
            // The return keeps the null-bean report and proceed below from running a second time.
            return;
        }
        sDKLog.i("sdkInit", "TIntercept toastShow is null delay 0s");
        ReportManager.reportLoadTimeWithDefaults(session8.getNotificationHandler(), "2", "16", SystemClock.elapsedRealtime() - startTime, "0", 0, (String) null, 48, (Object) null);
        if (next != null) {
            next.proceed();
        }
    }

    @NotNull
    private static final Companion Companion = new Companion(null);

    @NotNull
    private final Session session8;

    private static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
