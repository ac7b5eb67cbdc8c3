/*
 * Sends each SDK request as a Message2 over one shared GameConnection and routes the reply to
 * small handler objects for failure, cancel and success. Every public request method follows the
 * same path: check the non-null arguments, build the message through createMessage from an API
 * name and a Parcelable body, wrap it with its handlers in an ApiTask, and pass the task to
 * execute. createMessage reads identity and flag values from SdkConfig at send time, so SdkConfig
 * writes made by earlier handlers decide what later messages carry. Three pieces of static state
 * are shared across calls: the connection, the one-time download init flag and the cached core
 * version code. sdkInitiate refreshes that code through a success chain that ends in
 * setCoreVersionCode.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import c.f.c.b.b.connection.GameConnection;
import app.download.DownloadInitializer;
import sdk.helper.GcmCipher;
import sdk.helper.MultiWindowChecker;
import sdk.helper.SdkConfig;
import account.login.LoginSessionManager;
import c.f.c.b.b.mms.MmsServiceBinder;
import api.fallback.ReportManager;
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask;
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallback;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.KeepDownloadMessageBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;
import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.GetCoreVersionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * API 管理类，负责构建消息并通过 [GameConnection] 执行异步 API 调用
 * 包含初始化、支付通知、防沉迷、下载管理等功能
 */
public final class ApiManager {
    /**
     * Set by the first startInit, so DownloadInitializer.init runs only on that first call;
     * nothing in this class resets it.
     */
    private static boolean initialized = false;
    @NotNull
    public static final ApiManager INSTANCE = new ApiManager();
    /**
     * One connection is shared by every request; its callback only logs connection events and
     * changes no state.
     */
    @NotNull
    private static final GameConnection apiClient = new GameConnection(new ConnectionCallback() {
        @Override
        public void onConnected() {
            SDKLog.INSTANCE.d("ApiManager", "onConnected");
        }

        @Override
        public void onConnectionFailed(@NotNull ApiException apiException) {
            Intrinsics.checkNotNullParameter(apiException, "apiException");
            SDKLog.INSTANCE.d("ApiManager", "onConnectionFailed:" + apiException);
        }
    });

    /**
     * 当前 Core 版本号
     */
    private static int coreVersionCode = 80016302;

    /**
     * Private, so INSTANCE is the only instance; the handler classes reach the manager through it.
     */
    private ApiManager() {}

    /**
     * 构建 SDK 消息
     * @param context 上下文
     * @param api API 名称
     * @param obj 消息体
     * @param isInitFromCore 是否从 Core 初始化
     */
    private Message2 createMessage(Context context, String api, Parcelable obj, boolean isInitFromCore) {
        // The account id may be null; it is replaced by an empty string below, so the message
        // always gets a non-null value.
        String accountId = SdkConfig.INSTANCE.getAccountId();
        // Open id and union token are kept encrypted in SdkConfig and decrypted here for each
        // message; StartInitSuccess stores the token encrypted and HeartbeatSuccess clears both.
        // The two version strings are fixed literals, while every other field is read fresh on
        // each call.
        return MessageUtil.INSTANCE.createSDKMessage(
            context, api, obj,
            GcmCipher.INSTANCE.decrypt(SdkConfig.INSTANCE.getOpenId()),
                GcmCipher.INSTANCE.decrypt(SdkConfig.INSTANCE.getUnionToken()),
            "2.0.16.302", "20016302", 
            SdkConfig.INSTANCE.getDebugMode(),
            SdkConfig.INSTANCE.getTipsEnabled(), 
            SdkConfig.INSTANCE.getAutoLogin(),
            SdkConfig.INSTANCE.getReportEnabled(), 
            SdkConfig.INSTANCE.getVerified(),
            SdkConfig.INSTANCE.getGameId(), 
            SdkConfig.INSTANCE.getServerUrl(),
            accountId != null ? accountId : "",
                MultiWindowChecker.INSTANCE.getMultiWindowState(), 
                isInitFromCore
        );
    }

    /**
     * Every request goes through here to the shared apiClient; results come back through the
     * handlers held by the task, not as a return value.
     */
    private <Result> void execute(ApiTask<Result> task) {
        apiClient.execute(task);
    }

    /**
     * 刷新 Core 版本号
     */
    public static void refreshCoreVersion(ApiManager manager) {
        // Static entry used by SdkInitiateSuccess; it takes the manager as an argument and
        // delegates to the private updateCoreVersion.
        manager.updateCoreVersion();
    }

    /**
     * 通过 ApiManager 单例调用以更新版本号
     */
    private void updateCoreVersion() {
        // Queries the core version with DefaultCoreVersionCallback, which writes the result back
        // through setCoreVersionCode only when the reported code is above zero.
        getCoreVersion(new DefaultCoreVersionCallback());
    }

    /**
     * 获取 Core 版本号
     */
    public final int getCoreVersionCode() {
        // Returns the cached value, which keeps its initial constant until a successful version
        // query replaces it.
        return coreVersionCode;
    }

    public final void setCoreVersionCode(int value) {
        // The setter writes a static field, so any caller changes the value that every later
        // startInit publishes to ResultBean.
        coreVersionCode = value;
    }

    /**
     * 展示防沉迷弹窗
     * @param context 用于展示弹窗的 Context
     */
    public final void showGameOverDialog(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The request carries an empty MessageStringBean as its body, and all three handlers only
        // log the outcome.
        execute(new ApiTask(this.createMessage(context, "server_show_game_over_dialog", new MessageStringBean(""), false), StartShowAddictionDialogFailure.INSTANCE, StartShowAddictionDialogCancel.INSTANCE, StartShowAddictionDialogSuccess.INSTANCE));
    }

    /**
     * 游戏心跳上报
     * @param context 上下文
     * @param timeout 超时时间
     */
    public final void sendHeartbeat(@NotNull Context context, int timeout) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The timeout is wrapped in HeartBeatCallbackBean; HeartbeatSuccess is the only handler
        // here that changes state, updating login state for type 1 replies.
        execute(new ApiTask(this.createMessage(context, "server_heartbeat", new HeartBeatCallbackBean(timeout), false), ToGetHeartbeatFailure.INSTANCE, ToGetHeartbeatCancel.INSTANCE, HeartbeatSuccess.INSTANCE));
    }

    /**
     * 上报下载结果
     * @param context 上下文
     * @param payload 上报的数据结构
     */
    public final void reportDownloadResult(@NotNull Context context, @NotNull DownLoadResultBean payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "downLoadResultBean");
        // The caller's bean is sent as the body unchanged, and the handlers only log the outcome.
        execute(new ApiTask(this.createMessage(context, "server_download_manager", payload, false), DownLoadResultFailure.INSTANCE, DownLoadResultCancel.INSTANCE, DownLoadResultSuccess.INSTANCE));
    }

    /**
     * 上报通用事件数据
     * @param context 上下文
     * @param payload 事件详情
     */
    public final void reportEvent(@NotNull Context context, @NotNull EventBean payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "eventBean");
        // The event bean is sent as given, and success, failure and cancel are only logged.
        execute(new ApiTask(this.createMessage(context, "server_report_data", payload, false), ReportDataFailure.INSTANCE, ReportDataCancel.INSTANCE, ReportDataSuccess.INSTANCE));
    }

    /**
     * 全局初始化
     */
    public final void startInit(@NotNull Context context, @NotNull InitParamsBean initParams,
                              @NotNull Function1<? super ApiException, Unit> onFailure, 
                              @NotNull Function1<? super String, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(initParams, "initParamsBean");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        
        // 惰性下载初始化：仅在第一次调用 startInit 时执行
        if (!initialized) {
            // Later calls skip download setup, even when they pass a different context.
            DownloadInitializer.init(context);
            initialized = true;
        }
        
        // 初始化游戏参数
        SdkConfig.INSTANCE.setGameId(String.valueOf(System.currentTimeMillis()));
        // Together with the new game id set just above from the current time in milliseconds, this
        // step runs on every call: bind through MmsServiceBinder, mark the config verified, set
        // session activity from isNeedProfile, report the window mode and publish the cached core
        // version to ResultBean. createMessage reads SdkConfig, so these writes must come before
        // the server_init message is built.
        MmsServiceBinder.INSTANCE.bindMmsService();
        SdkConfig.INSTANCE.setVerified(true);
        
        // 设置会话状态和上报
        LoginSessionManager.companion.setSessionActive(initParams.isNeedProfile);
        // The window mode is reported as the fixed string "1" on every call.
        ReportManager.INSTANCE.reportWindowMode("1");
        
        // 设置 Core 版本号
        ResultBean.setCoreSDKVersionCode(coreVersionCode);
        
        // All three handlers share onFailure: failure and cancel both invoke it. StartInitSuccess
        // also invokes it when the returned result carries a non-zero error code, so the caller
        // can see onFailure even though the success handler ran.
        execute(new ApiTask(
            this.createMessage(context, "server_init", initParams, false), 
            new StartInitFailure(onFailure), 
            new StartInitCancel(onFailure), 
            new StartInitSuccess(onFailure, onSuccess, context)
        ));
    }

    /**
     * 支付完成通知
     * @param context 上下文
     * @param data 支付完成的相关数据
     */
    public final void noticePayFinish(@NotNull Context context, @NotNull NoticePayFinishBean data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "noticePayFinishBean");
        // The caller's bean is sent unchanged, and every outcome is only logged.
        execute(new ApiTask(this.createMessage(context, "server_notice_pay_finish", data, false), NoticePayFinishFailure.INSTANCE, NoticePayFinishCancel.INSTANCE, NoticePayFinishSuccess.INSTANCE));
    }

    /**
     * 支付拉起通知
     * @param context 上下文
     * @param data 支付参数
     */
    public final void noticePayPullUp(@NotNull Context context, @NotNull PayPullUpBean data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "payPullUpBean");
        // The pay parameters are sent as the body, and the handlers only log the outcome.
        execute(new ApiTask(this.createMessage(context, "server_notice_pay_pull_up", data, false), NoticePayPullUpFailure.INSTANCE, NoticePayPullUpCancel.INSTANCE, NoticePayPullUpSuccess.INSTANCE));
    }

    /**
     * 跳转至游戏社区
     * @param context 上下文
     * @param callback 跳转结果回调
     */
    public final void jumpToCommunity(@NotNull Context context, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Every handler reaches the caller's callback. Success is reported only for error code 0;
        // otherwise JumpCommunityResult picks one of two fixed error codes, and both failure and
        // cancel map to the not-supported code.
        execute(new ApiTask(this.createMessage(context, "server_jump_community", new MessageStringBean(""), false), new JumpCommunityFailure(callback), new JumpCommunityCancel(callback), new JumpCommunityResult(callback)));
    }

    /**
     * 通知运行到后台不可见
     * @param bean 运行参数
     */
    public final void runInvisible(@NotNull RunInvisibleBean bean) {
        Intrinsics.checkNotNullParameter(bean, "runInvisibleBean");
        SDKLog.INSTANCE.d("sdkRunBackground2Invisible isFinishAll -> " + bean.isFinishAll());
        // Uses the application context from AppContextHolder rather than a caller context;
        // isFinishAll is logged before the request is sent.
        execute(new ApiTask(this.createMessage(AppContextHolder.INSTANCE.getAppContext(), "server_run_background_invisible", bean, false), SdkRunInvisibleFailure.INSTANCE, SdkRunInvisibleCancel.INSTANCE, SdkRunInvisibleSuccess.INSTANCE));
    }

    /**
     * 上报游戏信息
     * @param bean 游戏信息结构体
     * @param callback 结果回调
     */
    public final void reportGameInfo(@NotNull UserGameInfoBean bean, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(bean, "userGameInfoBean");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Only failure and success handlers are passed explicitly, and both deliver to the
        // callback on the main thread through MainThreadHelper.
        execute(new ApiTask(this.createMessage(AppContextHolder.INSTANCE.getAppContext(), "server_report_game_info", bean, false), new ReportGameInfoFailure(callback), null, new ReportGameInfoSuccess(callback), 4, null));
    }

    /**
     * 获取 Core 版本号
     * @param callback 版本号结果回调
     */
    public final void getCoreVersion(@NotNull GetCoreVersionCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The success handler forwards the bean as received; filtering out codes at or below zero
        // is left to the callback, as DefaultCoreVersionCallback does.
        execute(new ApiTask(this.createMessage(AppContextHolder.INSTANCE.getAppContext(), "server_get_version", new MessageStringBean(""), false), new GetCoreVersionFailure(callback), null, new GetCoreVersionSuccess(callback), 4, null));
    }

    /**
     * 通知下载完成
     */
    public final void notifyDownloadFinish(@NotNull String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The type string is wrapped in KeepDownloadMessageBean, and the outcome is only logged.
        execute(new ApiTask(this.createMessage(AppContextHolder.INSTANCE.getAppContext(), "server_download_finish", new KeepDownloadMessageBean(type), false), KeepDownloadFailure.INSTANCE, null, KeepDownloadSuccess.INSTANCE, 4, null));
    }

    /**
     * 开始显示退出弹窗
     * @param exitGameDateResultBean 结果数据
     * @param activity 当前 Activity
     * @param onExit 退出回调
     */
    public final void showExitDialog(@NotNull String exitGameDateResultBean, @NotNull Activity activity, @NotNull Function1<? super Integer, Unit> onExit) {
        Intrinsics.checkNotNullParameter(exitGameDateResultBean, "exitGameDateResultBean");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onExit, "onExit");
        // The caller's activity is the message context. onExit gets an integer from whichever
        // handler runs: the result code on success, and 3 on failure or cancel.
        execute(new ApiTask(this.createMessage(activity, "server_show_game_exit_dialog", new MessageStringBean(exitGameDateResultBean), false), new StartShowExitDialogFailure(onExit), new StartShowExitDialogCancel(onExit), new StartShowExitDialogSuccess(onExit)));
    }

    /**
     * Core 侧 SDK 初始化
     */
    public final void sdkInitiate() {
        // This is the only request built with isInitFromCore set to true; on success,
        // SdkInitiateSuccess starts the core version refresh.
        execute(new ApiTask(this.createMessage(AppContextHolder.INSTANCE.getAppContext(), "server_sdk_initiate", new MessageStringBean(""), true), SdkInitiateFailure.INSTANCE, SdkInitiateCancel.INSTANCE, SdkInitiateSuccess.INSTANCE));
    }

    /**
     * 取消应用资源申请
     * @param context 上下文
     */
    public final void unApplyRes(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The body is empty, and the outcome is only logged.
        execute(new ApiTask(this.createMessage(context, "server_unapply_res", new MessageStringBean(""), false), UnApplyResFailure.INSTANCE, null, UnApplyResSuccess.INSTANCE, 4, null));
    }

    /**
     * 查询下载任务
     * @param context 上下文
     * @param callback 结果回调
     */
    public final void queryTaskDownload(@NotNull Context context, @NotNull APICallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Success passes the reply message to the callback, while failure passes the error code
        // and message.
        execute(new ApiTask(this.createMessage(context, "server_query_task_download", new MessageStringBean(""), false), new QueryTaskDownloadFailure(callback), null, new QueryTaskDownloadSuccess(callback), 4, null));
    }

    /**
     * 查询保活开关
     * @param context 上下文
     */
    public final void queryKeepLiveSwitch(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The body is empty and the reply is only logged, so the switch value is not stored
        // anywhere here.
        execute(new ApiTask(this.createMessage(context, "server_query_keep_live_switch", new MessageStringBean(""), false), KeepLiveFailure.INSTANCE, null, KeepSuccess.INSTANCE, 4, null));
    }
}
