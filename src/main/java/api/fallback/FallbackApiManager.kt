/*
 * Sends game-center requests over an IPC connection and applies their results to the shared
 * SdkConfig state. Each public method builds a Message2 with createSdkMessage, wraps it in an
 * ApiTask with failure, cancel and success callbacks, and passes it to the one
 * GameCenterConnection held in manager. createSdkMessage reads credentials and flags from
 * SdkConfig each time it runs, so values written by startInit or heartbeat go out with every later
 * message. registerBinder is the only place that gives the connection its ICaller.
 */
package api.fallback

import account.login.LoginSessionManager.companion as LoginSessionManager
import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import api.fallback.timelimit.TimeLimitManager
import api.fallback.refresh.AccountRefresher
import app.activity.ActivityTracker.instance as ActivityTracker
import app.activity.AppContextHolder.instance as AppContextHolder
import app.download.DownloadInitializer
import app.download.MainThreadHelper
import c.f.c.b.b.mms.MmsServiceBinder.INSTANCE as MmsServiceBinder
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallback
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.EventBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.InitParamsFallbackBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.NoticePayFinishBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.PayPullUpBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultFallbackBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import com.hihonor.gamecenter.gcjointsdk.APICallback
import sdk.helper.MisarelHelper.INSTANCE as MisarelHelper
import sdk.helper.GcmCipher.INSTANCE as GcmCipher
import sdk.helper.MultiWindowChecker.INSTANCE as MultiWindowChecker
import sdk.helper.SdkConfig.INSTANCE as SdkConfig
import api.fallback.ReportManager.INSTANCE as ReportManager

object FallbackApiManager {
    /**
     * Set by the first startInit so DownloadInitializer.init runs once per process; nothing here
     * resets it.
     */
    private var initialized = false

    /**
     * The one connection shared by every request; its callback only logs connection events and
     * changes no state.
     */
    private val manager = GameCenterConnection(
        object : ConnectionCallback {
            override fun onConnected() {
                SDKLog.d("FallbackApiManager", "onConnected")
            }

            override fun onConnectionFailed(apiException: ApiException) {
                SDKLog.d("FallbackApiManager", "onConnectionFailed:$apiException")
            }
        },
    )

    /**
     * Open id and union token are stored encrypted and are decrypted here on each call, so a
     * message always carries the values current at send time. A null account id is sent as an
     * empty string.
     */
    private fun createSdkMessage(context: Context, action: String, parcelable: Parcelable): Message2 {
        return MessageUtil.createSDKMessage(
            context,
            action,
            parcelable,
            GcmCipher.decrypt(SdkConfig.getOpenId()),
            GcmCipher.decrypt(SdkConfig.getUnionToken()),
            "2.0.16.302",
            "20016302",
            SdkConfig.debugMode,
            SdkConfig.tipsEnabled,
            SdkConfig.autoLogin,
            SdkConfig.reportEnabled,
            SdkConfig.verified,
            SdkConfig.getGameId(),
            SdkConfig.getServerUrl(),
            SdkConfig.getAccountId() ?: "",
            MultiWindowChecker.getMultiWindowState(),
        )
    }

    /**
     * Every request goes through this single path to the shared connection.
     */
    private fun <Result> execute(task: ApiTask<Result>) {
        manager.execute(task)
    }

    /**
     * Uses the application context because the caller supplies none; the result is only logged.
     */
    fun sdkInitiate() {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(AppContextHolder.getAppContext(), "server_sdk_initiate", MessageStringBean("")),
                { SDKLog.d("FallbackApiManager", it.toString() + "sdk sdkInitiate  is onFailure") },
                { SDKLog.d("FallbackApiManager", "sdk sdkInitiate  is canceled") },
                { SDKLog.d("FallbackApiManager", it.message + "sdk sdkInitiate  is onSuccess") },
            ),
        )
    }

    /**
     * Sends an empty string payload; success, failure and cancel are only logged.
     */
    fun showGameOverDialog(context: Context) {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(context, "server_show_game_over_dialog", MessageStringBean("")),
                { SDKLog.d("FallbackApiManager", it.toString() + "startShowAddictionDialog is onFailure") },
                { SDKLog.d("FallbackApiManager", "startShowAddictionDialog is canceled") },
                { SDKLog.d("FallbackApiManager", it.message + "startShowAddictionDialog is onSuccess") },
            ),
        )
    }

    /**
     * Only a response whose type is 1 changes state. For example, type 1 with isLogin false
     * disables the SDK and clears both the union token and the open id, so later messages carry
     * empty credentials. Any other type is only logged.
     */
    fun heartbeat(context: Context, type: Int) {
        execute(
            ApiTask<HeartBeatResultBean>(
                createSdkMessage(context, "server_heartbeat", HeartBeatCallbackBean(type)),
                { SDKLog.d("FallbackApiManager", it.toString() + "toGetHeartbeat is onFailure") },
                { SDKLog.d("FallbackApiManager", "toGetHeartbeat is canceled") },
                {
                    SDKLog.d("FallbackApiManager", "toGetHeartbeat is onSuccess " + it.isLogin)
                    if (it.type == 1) {
                        SdkConfig.setEnabled(it.isLogin)
                        if (!it.isLogin) {
                            SdkConfig.setUnionToken("")
                            SdkConfig.setOpenId("")
                        }
                    }
                },
            ),
        )
    }

    /**
     * The download result bean is forwarded as the payload; outcomes are only logged.
     */
    fun downloadResultUpdate(context: Context, downLoadResultBean: DownLoadResultBean) {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(context, "server_download_manager", downLoadResultBean),
                { SDKLog.d("FallbackApiManager", it.toString() + "downLoadResultUpdate is onFailure") },
                { SDKLog.d("FallbackApiManager", "downLoadResultUpdate is canceled") },
                { SDKLog.d("FallbackApiManager", it.message + "downLoadResultUpdate is onSuccess") },
            ),
        )
    }

    /**
     * Fire-and-forget event report; the caller gets no result.
     */
    fun reportData(context: Context, eventBean: EventBean) {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(context, "server_report_data", eventBean),
                { SDKLog.d("FallbackApiManager", it.toString() + "reportData is onFailure") },
                { SDKLog.d("FallbackApiManager", "reportData is canceled") },
                { SDKLog.d("FallbackApiManager", it.message + "reportData is onSuccess") },
            ),
        )
    }

    /**
     * Local setup runs first, then the server_init request. Every failure path, whether a
     * transport failure, a cancel or an error inside a success result, calls onFailure and then
     * resets the retry count to 0 and paused to false.
     */
    fun startInit(
        context: Context,
        initParamsBean: InitParamsFallbackBean,
        from: String,
        resultCode: Int,
        resultMessage: String?,
        onFailure: (ApiException) -> Unit,
        onSuccess: (String?) -> Unit,
    ) {

        if (!initialized) {
            DownloadInitializer.init(context)
            initialized = true
        }
        // A new game id is made on each init from the current millisecond clock, so two inits give
        // two different ids.
        SdkConfig.setGameId(System.currentTimeMillis().toString())
        MmsServiceBinder.bindMmsService()
        SdkConfig.setVerified(true)
        LoginSessionManager.setSessionActive(initParamsBean.isNeedProfile)
        ReportManager.reportWindowMode(from)
        // A nonzero resultCode passed in by the caller is reported as an install error before the
        // request is sent; 0 reports nothing.
        if (resultCode != 0) {
            SDKLog.d(
                "FallbackApiManager",
                " fallback startInit reportServiceErrorEvent resultCode = $resultCode, resultMessage = $resultMessage ",
            )
            ReportManager.reportInstallError(resultCode, resultMessage)
        }
        execute(
            ApiTask<ResultFallbackBean>(
                createSdkMessage(context, "server_init", initParamsBean),
                {
                    // onFailure runs before the config reset. A disconnected-service error is
                    // reported twice, once as an error and once as an install error.
                    onFailure(it)
                    SdkConfig.setRetryCount(0)
                    SdkConfig.setPaused(false)
                    if (it.errorCode == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                        ReportManager.reportError(it.errorCode, it.message)
                        ReportManager.reportInstallError(it.errorCode, it.message)
                    }
                },
                {
                    // A cancel reaches the caller as a failure with generated code 2, so callers
                    // only need to handle onFailure and onSuccess.
                    onFailure(ApiException.generateApiException(2))
                    SDKLog.d("FallbackApiManager", "startInit is canceled")
                    SdkConfig.setRetryCount(0)
                    SdkConfig.setPaused(false)
                },
                {
                    // These four flags are copied from the result before its error code is
                    // checked, so they are applied even when the result then turns out to be a
                    // failure.
                    SdkConfig.setDebugMode(it.welComeHasFinished)
                    SdkConfig.setTipsEnabled(it.isFirstInit)
                    SdkConfig.setAutoLogin(it.hasNotifyFinished)
                    SdkConfig.setReportEnabled(it.isGameUpdateCanceled)
                    // The token is encrypted before it is stored. A null or empty token clears
                    // both the token and the open id, and this clearing also holds on the error
                    // path below.
                    if (!it.token.isNullOrEmpty()) {
                        SdkConfig.setUnionToken(GcmCipher.encrypt(it.token.toString()))
                    } else {
                        SdkConfig.setUnionToken("")
                        SdkConfig.setOpenId("")
                    }
                    val apiException = it.apiException
                    // A success callback can still carry an error. A nonzero errorCode takes the
                    // same route as the failure callback, and the return skips setting the
                    // account, enabling the SDK and calling onSuccess.
                    if (apiException.errorCode != 0) {
                        SDKLog.d("FallbackApiManager", it.toString() + "startInit is onFailure")
                        onFailure(it.apiException)
                        SdkConfig.setRetryCount(0)
                        SdkConfig.setPaused(false)
                        if (it.apiException.errorCode == ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED) {
                            ReportManager.reportError(it.apiException.errorCode, it.apiException.message)
                            ReportManager.reportInstallError(it.apiException.errorCode, it.apiException.message)
                        }
                        return@ApiTask
                    }
                    // From here on the code runs only for a result with error code 0.
                    SdkConfig.setAccountId(it.extendedJsonDataBean)
                    SdkConfig.setRetryCount(it.cloudRealNameAuthMode)
                    SdkConfig.setPaused(it.mode2IsRealName)
                    // A null unionId keeps the server URL that was stored before.
                    it.unionId?.let { unionId ->
                        SdkConfig.setServerUrl(unionId)
                    }
                    // Timer and refresh work goes through MainThreadHelper. A null or zero
                    // remainSeconds leaves TimeLimitManager alone, and a frequency of 0 or less
                    // keeps the old timeout.
                    MainThreadHelper.runOnMainThread {
                        if ((it.remainSeconds ?: 0L) > 0L) {
                            it.remainSeconds?.let { time -> TimeLimitManager.updateRemainSeconds(time) }
                        }
                        if (it.frequency > 0) {
                            SdkConfig.setTimeout(it.frequency)
                        }
                        AccountRefresher.getInstance().refresh()
                    }
                    // The SDK is enabled only after a successful init; a heartbeat of type 1 with
                    // isLogin false turns it off again.
                    SdkConfig.setEnabled(true)
                    onSuccess(it.message)
                    SDKLog.d("FallbackApiManager", it.message + "startInit is onSuccess")
                    // Runs only when the switch is exactly true, so null or false skips it. It
                    // passes the open id decrypted from the config and the server URL, which may
                    // still hold its old value when unionId was null.
                    if (it.misarelSdkSwitch == true) {
                        MisarelHelper.init(context, it.oaid, GcmCipher.decrypt(SdkConfig.getOpenId()), SdkConfig.getServerUrl())
                    }
                },
            ),
        )
    }

    /**
     * The payment-finished notice is only logged on each outcome.
     */
    fun noticePayFinish(context: Context, noticePayFinishBean: NoticePayFinishBean) {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(context, "server_notice_pay_finish", noticePayFinishBean),
                { SDKLog.d("FallbackApiManager", it.toString() + "noticePayFinish is onFailure") },
                { SDKLog.d("FallbackApiManager", "noticePayFinish is canceled") },
                { SDKLog.d("FallbackApiManager", "noticePayFinish is onSuccess") },
            ),
        )
    }

    /**
     * The payment pull-up notice is only logged on each outcome.
     */
    fun noticePayPullUp(context: Context, payPullUpBean: PayPullUpBean) {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(context, "server_notice_pay_pull_up", payPullUpBean),
                { SDKLog.d("FallbackApiManager", it.toString() + "noticePayPullUp is onFailure") },
                { SDKLog.d("FallbackApiManager", "noticePayPullUp is canceled") },
                { SDKLog.d("FallbackApiManager", "noticePayPullUp is onSuccess") },
            ),
        )
    }

    /**
     * Uses the application context; the result bean is not read, only the outcome is logged.
     */
    fun runBackgroundInvisible(runInvisibleBean: RunInvisibleBean) {
        SDKLog.d("sdkRunBackground2Invisible isFinishAll -> " + runInvisibleBean.isFinishAll)
        execute(
            ApiTask<RunInvisibleResultBean>(
                createSdkMessage(AppContextHolder.getAppContext(), "server_run_background_invisible", runInvisibleBean),
                { SDKLog.d("FallbackApiManager", it.toString() + "sdkRunBackground2Invisible is onFailure") },
                { SDKLog.d("FallbackApiManager", "sdkRunBackground2Invisible is canceled") },
                { SDKLog.d("FallbackApiManager", "sdkRunBackground2Invisible is onSuccess") },
            ),
        )
    }

    /**
     * Both outcomes go to the caller's APICallback on the main thread. A cancel is ignored, so the
     * callback is never called in that case.
     */
    fun reportGameInfo(userGameInfoBean: UserGameInfoBean, callback: APICallback) {
        execute(
            ApiTask<MessageStringBean>(
                createSdkMessage(AppContextHolder.getAppContext(), "server_report_game_info", userGameInfoBean),
                {
                    MainThreadHelper.runOnMainThread {
                        callback.onFailure(
                            it.errorCode,
                            it.message,
                        )
                    }
                },
                {},
                {
                    MainThreadHelper.runOnMainThread {
                        callback.onSuccess(
                            it.message,
                        )
                    }
                },
            ),
        )
    }

    /**
     * The exit string is wrapped as the payload, and the activity serves as the message context.
     */
    fun showGameExitDialog(exitGameDateResultBean: String, activity: Activity, onExit: (Int) -> Unit) {
        execute(
            ApiTask<ExitResultBean>(
                createSdkMessage(activity, "server_show_game_exit_dialog", MessageStringBean(exitGameDateResultBean)),
                {
                    SDKLog.d("FallbackApiManager", it.toString() + "startShowExitDialog is onFailure")
                    // When the dialog request fails, the game exits anyway rather than leaving the
                    // player stuck.
                    ActivityTracker.exitGame()
                },
                {
                    SDKLog.d("FallbackApiManager", "startShowExitDialog is canceled")
                    ActivityTracker.exitGame()
                },
                {
                    SDKLog.d("FallbackApiManager", "startShowExitDialog is onSuccess -> ${it.code}")
                    // Codes 0 and 2 only report to onExit, while codes 1 and 3 report to onExit
                    // and then exit the game. Any other code calls neither, so onExit is not
                    // always invoked.
                    when (it.code) {
                        0, 2 -> {
                            onExit(it.code)
                        }

                        1, 3 -> {
                            onExit(it.code)
                            ActivityTracker.exitGame()
                        }
                    }
                },
            ),
        )
    }

    fun registerBinder(key: String, caller: ICaller) {
        // Only the one fixed key installs the caller; any other key logs an error and leaves the
        // current connection as it was.
        if (TextUtils.equals("fallback_gcjoint_binder_key", key)) {
            manager.setConnection(caller)
        } else {
            SDKLog.e("invalid binder key")
        }
    }
}
