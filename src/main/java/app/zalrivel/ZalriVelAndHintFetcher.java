/*
 * After a payment finishes, queries the VIP upgrade hint for its pay order and shows the result.
 * An upgrade toast carries the new tier's icon, a plain toast shows gained growth value, and a
 * coupon dialog appears when the response lists activities. startQuickZalriVelHint stores the
 * payment bean, creates a main-looper handler and schedules message 1001. The handler calls
 * requestZalriVelHint, whose listener either handles the response or calls retryRequest, which
 * allows three attempts at delays of 0, 2000 and 3000 ms before reporting a failure Response.
 * Toast and dialog callbacks set the shared toastShown and dialogShown flags, and resultCallback
 * gets the success Response once both are set, in either order.
 */
package app.zalrivel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.context.AppContext;
import app.notice.BlockingRequest;
import app.sdk.util.ResponseListener;
import app.resource.ResourceIdResolver;
import app.ui.styleables.LayoutRes;
import app.ui.styleables.ResourceIdsString;
import app.ui.styleables.ViewIds;

import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintReq;
import com.hihonor.gamecenter.fallback.core.bean.QuickZalriVelHintResp;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ToastBean;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches the VIP upgrade hint for a finished payment and shows the matching UI.
 *
 * <p>The request is retried with delays; on success an upgrade toast or a
 * growth-value toast and the activity dialog are shown, and the result callback
 * is notified once both the toast step and the dialog step are done.</p>
 */
public final class ZalriVelAndHintFetcher {
    /**
     * Bound to the main looper, so every request attempt starts on the main thread whichever
     * thread called startQuickZalriVelHint.
     */
    @SuppressLint({"HandlerLeak"})
    private final class  MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            // Only message 1001 triggers an attempt. The bean is read from the field when the
            // message is delivered, not when it is scheduled.
            if (msg.what == 1001) {
                ZalriVelAndHintFetcher.this.requestZalriVelHint(getPayFinishBean(ZalriVelAndHintFetcher.this));
            }
        }
    }

    /**
     * Dismiss callback for the upgrade toast built in showCustomToast. The boolean argument is
     * ignored: any invocation counts the toast step as done.
     */
    private final class ToastDismissCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        ToastDismissCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean shown) {
            // Unboxes the argument, so a null Boolean would throw here before the toast step is
            // marked.
            invoke(shown.booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean shown) {
            ZalriVelAndHintFetcher.onToastDismissed(ZalriVelAndHintFetcher.this);
        }
    }

    /**
     * Dismiss callback for the plain-text growth toast. It has the same effect as
     * ToastDismissCallback and routes through onToastDismissed to markToastShown.
     */
    private final class GrowthToastDismissCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        GrowthToastDismissCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Boolean shown) {
            invoke(shown.booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean shown) {
            ZalriVelAndHintFetcher.onToastDismissed(ZalriVelAndHintFetcher.this);
        }
    }

    /**
     * No-argument callback handed to showCouponBannerDialog. When the dialog is dismissed it marks
     * the dialog step as done.
     */
    private final class CouponDismissCallback extends Lambda<Unit> implements Function0<Unit> {
        CouponDismissCallback() {
            super(0);
        }

        @Override
        public Unit invoke() {
            onDismiss();
            return Unit.INSTANCE;
        }

        public final void onDismiss() {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "coupon dialog dismiss");
            onDialogDismissed(ZalriVelAndHintFetcher.this);
        }
    }

    /**
     * Provides the session used for the package name, the service bridge, the scheduler and the
     * broadcast helper. It is also embedded in every Response sent to resultCallback.
     */
    @NotNull
    private RequestWithSession request;
    /**
     * Receives either the success Response from notifyIfFinished or the failure Response from
     * retryRequest.
     */
    @NotNull
    private final BlockingRequest.Callback2 resultCallback;
    /**
     * Counts the attempts scheduled since the last start or reset. It also indexes REQUEST_DELAYS,
     * and it is only used as an index while it is below 3.
     */
    private int retryCount;
    /**
     * Set to true by markToastShown. resetData leaves this flag unchanged.
     */
    private boolean toastShown;
    /**
     * Set to true by markDialogShown. resetData leaves this flag unchanged.
     */
    private boolean dialogShown;

    @NotNull
    public static final Companion Companion = new Companion(null);

    // delay in ms before each request attempt
    private static final Long[] REQUEST_DELAYS = new Long[]{0L, 2000L, 3000L};

    /**
     * Null before the first start and after resetData. retryRequest schedules a message only while
     * this is non-null.
     */
    @Nullable
    private ZalriVelAndHintFetcher.MainHandler handler;

    /**
     * The payment being processed. MainHandler reads it when message 1001 is delivered, and
     * resetData clears it.
     */
    @Nullable
    private NoticePayFinishBean payFinishBean;

    /**
     * Both arguments are checked by the Kotlin intrinsics, which throw on null before any field is
     * assigned.
     */
    public ZalriVelAndHintFetcher(@NotNull RequestWithSession request, @NotNull BlockingRequest.Callback2 resultCallback) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        this.request = request;
        this.resultCallback = resultCallback;
    }

    /**
     * Static accessor that lets MainHandler read the private bean.
     */
    public static final NoticePayFinishBean getPayFinishBean(ZalriVelAndHintFetcher fetcher) {
        return fetcher.payFinishBean;
    }

    /**
     * Builds the upgrade toast as RemoteViews. RemoteViews inflates the layout id inside the
     * package it is given, here the session's package, while the layout and view ids themselves
     * are looked up through AppContext's context. The message text and the tier icon are set on
     * two views, and dismissal goes to ToastDismissCallback.
     */
    private final void showCustomToast(int resId, String msg) {
        RemoteViews customView = new RemoteViews(
                request.getSession().getPackageName(),
                ResourceIdResolver.instance.getLayoutId(
                        AppContext.INSTANCE.getAppContext(),
                        "gcjoint_sdk_custom_toast_layout",
                        LayoutRes.LAYOUT_CUSTOM_TOAST
                )
        );

        customView.setTextViewText(
                ResourceIdResolver.instance.getIdId(
                        AppContext.INSTANCE.getAppContext(),
                        "text_toast_message",
                        ViewIds.TEXT_TOAST_MESSAGE
                ),
                msg
        );

        customView.setImageViewResource(
                ResourceIdResolver.instance.getIdId(
                        AppContext.INSTANCE.getAppContext(),
                        "toast_image",
                        ViewIds.TOAST_IMAGE
                ),
                resId
        );

        // This custom toast passes 1, the view and an empty text. showGrowthToast instead passes
        // 0, no view and the message text.
        request.getSession().getServiceBridge().showToast(
                new ToastBean(1, customView, ""),
                new ToastDismissCallback()
        );
    }

    /**
     * Decides the dialog step. When data is missing or the activity list is empty, the step is
     * marked done at once, so the toast alone can complete the flow. Otherwise the step completes
     * only when CouponDismissCallback runs.
     */
    private final void showActivities(QuickZalriVelHintResp quickZalriVelHintResp) {
        ArrayList<QuickZalriVelHintResp.ActivityInfo> activities;
        QuickZalriVelHintResp.Data data = quickZalriVelHintResp.getData();
        if (data != null) {
            activities = data.getActivities();
        } else {
            activities = null;
        }
        if (activities == null || activities.size() <= 0) {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "activities is null or size = 0 ");
            markDialogShown();
        } else {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "show activityInfo  dialog");
            request.getSession().getScheduler().showCouponBannerDialog(activities, new CouponDismissCallback());
        }
    }

    /**
     * Static bridge used by the anonymous response listener in requestZalriVelHint.
     */
    public static final void handleActivities(ZalriVelAndHintFetcher fetcher, QuickZalriVelHintResp quickZalriVelHintResp) {
        fetcher.showActivities(quickZalriVelHintResp);
    }

    /**
     * Shows the growth-value text with no custom view. Dismissal marks the toast step through
     * GrowthToastDismissCallback.
     */
    private final void showGrowthToast(String msg) {
        request.getSession().getServiceBridge().showToast(new ToastBean(0, null, msg), new GrowthToastDismissCallback());
    }

    /**
     * Removes every pending message from the current handler, drops the handler and the bean, and
     * zeroes the retry count. After this runs, retryRequest schedules nothing until
     * startQuickZalriVelHint creates a new handler.
     */
    private final void resetData() {
        ZalriVelAndHintFetcher.MainHandler mainHandler = this.handler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.payFinishBean = null;
        this.retryCount = 0;
        SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "resettingData ");
    }

    /**
     * Static bridge to resetData for code outside the instance.
     */
    public static final void resetDataFrom(ZalriVelAndHintFetcher fetcher) {
        fetcher.resetData();
    }

    /**
     * Static accessor for the private request field.
     */
    public static final RequestWithSession getRequest(ZalriVelAndHintFetcher fetcher) {
        return fetcher.request;
    }

    /**
     * Marks the toast step done, then checks whether both steps are finished.
     */
    private final void markToastShown() {
        this.toastShown = true;
        notifyIfFinished();
    }

    /**
     * Marks the dialog step done, then checks whether both steps are finished.
     */
    private final void markDialogShown() {
        this.dialogShown = true;
        notifyIfFinished();
    }

    /**
     * Static bridge called by CouponDismissCallback.
     */
    public static final void onDialogDismissed(ZalriVelAndHintFetcher fetcher) {
        fetcher.markDialogShown();
    }

    /**
     * Returns early until both flags are true. For example, if the upgrade toast is dismissed
     * while the coupon dialog is still open, this logs "need show dialog" and returns. The later
     * dialog dismissal finds both flags set and sends the success Response.
     */
    private final void notifyIfFinished() {
        if (!this.toastShown) {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "need show toast");
            return;
        }
        if (!this.dialogShown) {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "need show dialog");
            return;
        }
        SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "notify finish");
        this.resultCallback.onResponse(
                new Response(
                        this.request,
                        ApiException.Companion.getSUCCESS_RESULT(),
                        new MessageStringBean("notice pay finish success"),
                        null,
                        8,
                        null
                )
        );
    }

    /**
     * Static bridge called by both toast dismiss callbacks.
     */
    public static final void onToastDismissed(ZalriVelAndHintFetcher fetcher) {
        fetcher.markToastShown();
    }
    /**
     * Schedules the next attempt or gives up. Tracing from start: the count is 0, so an attempt is
     * scheduled after 0 ms and the count becomes 1. A failure schedules after 2000 ms (count 2),
     * the next failure after 3000 ms (count 3). A further failure finds 3, which is not below 3,
     * and reports failure. That makes three attempts in total.
     */
    public final void retryRequest() {
        if (retryCount < 3) {
            SDKLog.INSTANCE.d("ZalriVelAndHintFetcher", "sendRequestMsg : sendEmptyMessageDelayed mCount =" + retryCount + " ,DelayTime = " + REQUEST_DELAYS[retryCount]);
            ZalriVelAndHintFetcher.MainHandler mainHandler = this.handler;
            if (mainHandler != null) {
                // The Long delay is unboxed for sendEmptyMessageDelayed. If the handler is null,
                // nothing is sent, but the count still increases.
                mainHandler.sendEmptyMessageDelayed(1001, REQUEST_DELAYS[retryCount]);
            }
            this.retryCount++;
            return;
        }
        SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "sendRequestMsg : mCount = MAX_COUNT");
        // Reset runs before the failure callback, so pending messages are cleared and the count is
        // back at 0 when the listener reacts.
        resetData();
        this.resultCallback.onResponse(
                new Response(
                        this.request,
                        ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_INTERNAL_ERROR),
                        new MessageStringBean("notice pay finish fail"),
                        null,
                        8,
                        null
                )
        );
    }
    /**
     * Decides the toast step. When there is no data or no upgrade info, the step is marked done
     * without a toast. When upgraded equals 1, the upgrade toast is shown. When growVal is
     * positive, the growth toast is shown. Otherwise the step is marked done. A toast that is
     * shown completes the step only when it is dismissed.
     */
    public final void handleUpgradeInfo(
            @NotNull QuickZalriVelHintResp quickZalriVelHintResp,
            @Nullable NoticePayFinishBean noticePayFinishBean) {
        Intrinsics.checkNotNullParameter(quickZalriVelHintResp, "quickZalriVelHintResp");
        QuickZalriVelHintResp.UpGradeInfo upgradeInfo;
        QuickZalriVelHintResp.Data data = quickZalriVelHintResp.getData();
        if (data != null) {
            upgradeInfo = data.getUpgradeInfo();
        } else {
            upgradeInfo = null;
        }
        if (upgradeInfo == null) {
            markToastShown();
            return;
        }

        // For example, with currentGrade 7 the gold-1 name is formatted into the congratulations
        // string, and the gold icon is used for the toast image.
        if (upgradeInfo.getUpgraded() == 1) {
            //升级
            StringCompanionObject holder = StringCompanionObject.INSTANCE;
            int resId = ResourceIdResolver.instance.getStringId(
                    AppContext.INSTANCE.getAppContext(),
                    "game_sdk_congratulations_upgrading_to",
                    ResourceIdsString.STRING_CONGRATS_UPGRADING_TO
            );
            String formatString = AppContext.INSTANCE.getAppContext().getResources().getString(resId);
            Intrinsics.checkNotNullExpressionValue(formatString, "getString(...)");
            // Arrays.copyOf with length 1 yields a one-element argument array for the varargs
            // call. String.format uses the default locale.
            String levelName = String
                    .format(formatString,
                            Arrays.copyOf(
                                    new Object[]{VipLevelHelper.INSTANCE.getVipLevelName(upgradeInfo.getCurrentGrade())},
                                    1
                            )
                    );
            Intrinsics.checkNotNullExpressionValue(levelName, "format(format, *args)");

            showCustomToast(
                    VipLevelHelper.INSTANCE.getVipLevelIcon(upgradeInfo.getCurrentGrade()),
                    levelName
            );
            return;
        }

        // A growth value of zero or below skips this branch and falls through to markToastShown.
        if (upgradeInfo.getGrowVal() > 0) {
            //没升级，升级值大于0
            StringCompanionObject holder = StringCompanionObject.INSTANCE;
            int resId = ResourceIdResolver.instance.getStringId(
                    AppContext.INSTANCE.getAppContext(),
                    "game_sdk_vip_growth_value",
                    ResourceIdsString.STRING_VIP_GROWTH_VALUE
            );
            String growthFormat = AppContext.INSTANCE.getAppContext().getResources().getString(resId);
            Intrinsics.checkNotNullExpressionValue(growthFormat, "getString(...)");
            // The growth value is boxed into the argument array, so the format string's specifier
            // must accept that type.
            String growthText = String.format(growthFormat, Arrays.copyOf(new Object[]{upgradeInfo.getGrowVal()}, 1));
            Intrinsics.checkNotNullExpressionValue(growthText, "format(format, *args)");

            showGrowthToast(growthText);
            return;
        }

        // Neither an upgrade nor a positive growth value: no toast is shown, so the step is marked
        // done here.
        markToastShown();
    }

    /**
     * Starts a new hint cycle for a payment. A null bean or an empty order number only logs and
     * returns: no handler is created and no callback fires. Even the first attempt, scheduled with
     * a 0 ms delay, runs later on the main looper.
     */
    public final void startQuickZalriVelHint(@Nullable NoticePayFinishBean noticePayFinishBean) {
        SDKLog.INSTANCE.d(
                "ZalriVelAndHintFetcher",
                "quickZalriVelHint : payOrderNo->" + (noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null)
                        + "  ----> iapSandbox -->" + (noticePayFinishBean != null ? noticePayFinishBean.getIapSandbox() : null)
        );
        if (TextUtils.isEmpty(noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null)) {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "quickZalriVelHint : payOrderNo-> isNullOrEmpty");
            return;
        }
        // Clears the earlier handler's queue, so no message from a previous cycle is delivered
        // alongside the new first attempt.
        ZalriVelAndHintFetcher.MainHandler mainHandler = this.handler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        this.handler = new ZalriVelAndHintFetcher.MainHandler();
        this.payFinishBean = noticePayFinishBean;
        this.retryCount = 0;
        retryRequest();
    }

    /**
     * Sends one asynchronous query for the pay order. A response whose isSuccess is false is
     * retried just like a transport error. On success, the toast step and the dialog step are
     * started and the data is reset. The toast and dialog callbacks arrive later and touch only
     * the two flags.
     */
    public final void requestZalriVelHint(@Nullable NoticePayFinishBean noticePayFinishBean) {

        if (TextUtils.isEmpty(noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null)) {
            SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "payOrderNo isNullOrEmpty");
            return;
        }
        QuickZalriVelHintReq quickZalriVelReq = new QuickZalriVelHintReq();
        String payOrderNo = noticePayFinishBean != null ? noticePayFinishBean.getPayOrderNo() : null;
        quickZalriVelReq.setPayOrderNo(payOrderNo != null ? payOrderNo : "");
        quickZalriVelReq.setIapSandbox(noticePayFinishBean != null ? noticePayFinishBean.getIapSandbox() : null);
        this.request.getSession().getBroadcastHelper().queryQuickZalriVelHint(quickZalriVelReq, new ResponseListener<QuickZalriVelHintResp>() {
            @Override
            public void onSuccess(@NotNull QuickZalriVelHintResp quickZalriVelHintResp) {
                Intrinsics.checkNotNullParameter(quickZalriVelHintResp, "quickZalriVelHintResp");
                SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "requestZalriVelHint success");
                // Both steps are started before resetData. Each step either marks itself done at
                // once or waits for its own dismiss callback.
                if (quickZalriVelHintResp.isSuccess()) {
                    ZalriVelAndHintFetcher.this.handleUpgradeInfo(quickZalriVelHintResp, noticePayFinishBean);
                    ZalriVelAndHintFetcher.handleActivities(ZalriVelAndHintFetcher.this, quickZalriVelHintResp);
                    ZalriVelAndHintFetcher.this.resetData();
                    return;
                }
                ZalriVelAndHintFetcher.this.retryRequest();
            }

            @Override
            public void onError(int code, @NotNull String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                // Every error code is retried. The log records the session login state next to the
                // code and message.
                SDKLog.INSTANCE.i("ZalriVelAndHintFetcher", "onFail code-> " + code + " message -> " + message + ",isLogin -> " + ZalriVelAndHintFetcher.this.request.getSession().isLogin());
                ZalriVelAndHintFetcher.this.retryRequest();
            }
        });
    }

    /**
     * Has no members of its own. The constructor taking DefaultConstructorMarker is what the
     * static Companion field uses, passing null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
