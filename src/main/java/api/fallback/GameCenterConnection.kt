/*
 * Connects the SDK to a game service over a binder and reports the result to pending API calls.
 * setConnection stores the remote caller; connectService then, if the state allows, waits for a
 * two-way handshake, sends a "server_connect" message carrying this side's binder stub and watches
 * the remote binder for death. A successful reply ends in onConnected. A failed reply, the remote
 * process dying or a timeout fails every pending call, and the last two disconnect first.
 */
package api.fallback

import android.os.Bundle
import android.os.IBinder
import app.activity.AppContextHolder.instance as AppContextHolder
import c.f.c.b.b.connection.ConnectionStub
import c.f.c.b.b.connection.GameConnection
import com.hihonor.gamecenter.gamesdk.common.framework.ApiTask
import com.hihonor.gamecenter.gamesdk.common.framework.ConnectionCallback
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog
import sdk.helper.GcmCipher.INSTANCE as GcmCipher
import sdk.helper.MultiWindowChecker.INSTANCE as MultiWindowChecker
import sdk.helper.SdkConfig.INSTANCE as SdkConfig

class GameCenterConnection(connectionCallbacks: ConnectionCallback) : GameConnection(connectionCallbacks) {
    private val tag = "FCConnection"
    /**
     * Stays null until setConnection runs; connectService passes it to the base class.
     */
    private var client: ICaller? = null
    /**
     * Sent to the service in the connect message so the service can call back into this
     * connection.
     */
    private val binder = ConnectionStub(this)

    override fun getTag(): String {
        return tag
    }

    override fun connectService() {
        // When the state does not permit launching, nothing is sent, so a repeated call does not
        // start a second handshake.
        if (state.canLaunchConnect()) {
            SDKLog.i(tag, "server connected")
            state.setWaitingTwoWay()
            // Must come before linkDeathRecipient, which reads the caller back through
            // getClient(); with no caller the link is skipped.
            setClient(this.client)
            sendServerConnectRequest()
            linkDeathRecipient()
        }
    }

    override fun disconnectService() {
        state.setDisconnected()
        // Unlinks before clearing the client, because unlinkDeathRecipient finds the binder
        // through getClient() and would skip the unlink once it is null.
        unlinkDeathRecipient()
        setClient(null)
    }

    private fun sendServerConnectRequest() {
        val openId = GcmCipher.decrypt(SdkConfig.openId)
        val token = GcmCipher.decrypt(SdkConfig.unionToken)
        val pkgName = SdkConfig.debugMode
        val displayId = SdkConfig.tipsEnabled
        val deviceId = SdkConfig.autoLogin
        val iv = SdkConfig.reportEnabled
        val iccid = SdkConfig.verified
        val udid = SdkConfig.gameId
        val signature = SdkConfig.serverUrl
        val imei = SdkConfig.accountId

        val headerBundle = MessageUtil.createSDKHeaderBundle(
            AppContextHolder.getAppContext(),
            openId,
            token,
            "2.0.16.302",
            "20016302",
            pkgName,
            displayId,
            deviceId,
            iv,
            iccid,
            udid,
            signature,
            imei ?: "",
            MultiWindowChecker.getMultiWindowState()
        )
        val body = Bundle()
        body.putBinder("msg_body_data", binder)
        val msg = Message2("server_connect", headerBundle, body)
        // The first callback fails all pending calls with the returned exception, the last marks
        // the connection established, and the middle one does nothing.
        execute(ApiTask(msg, { e: ApiException ->
            SDKLog.i(tag, e.message)
            failAll(e)
        }, {}, { bean: MessageStringBean ->
            SDKLog.i(tag, "both connected,$bean")
            onConnected()
        }))
    }

    private val deathRecipient = IBinder.DeathRecipient {
        onServiceDied()
    }

    private fun linkDeathRecipient() {
        try {
            // linkToDeath throws RemoteException if the remote process is already dead; that
            // failure is only logged, so no death callback follows.
            getClient()?.asBinder()?.linkToDeath(deathRecipient, 0)
        } catch (t: Throwable) {
            SDKLog.i(tag, t.toString())
        }
    }

    private fun unlinkDeathRecipient() {
        try {
            getClient()?.asBinder()?.unlinkToDeath(deathRecipient, 0)
        } catch (t: Throwable) {
            SDKLog.i(tag, t.toString())
        }
    }

    private fun onServiceDied() {
        SDKLog.i(tag, "service is dead")
        failBind("service is dead")
    }

    override fun onServiceTimeout() {
        failBind("service timeout")
    }

    private fun failBind(log: String) {
        // The state is set and the client dropped before pending calls fail with the
        // service-disconnected code and this reason.
        disconnectService()
        failAll(ApiException.generateApiException(ApiException.SERVICE_ERROR_SERVICE_DISCONNECTED, log))
    }

    private fun failAll(e: ApiException) {
        SDKLog.i(tag, "notifyFailed result: $e")
        failPending(e)
    }

    fun setConnection(client: ICaller?) {
        this.client = client
    }

    companion object

}
