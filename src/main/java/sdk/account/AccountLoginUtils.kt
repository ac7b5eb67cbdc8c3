/*
 * Runs account sign-in for the SDK and reports through ChannelCallback or ResultCallback.
 * silentSignIn builds sign-in parameters from the app id and the session's sign-in option and runs
 * the sign-in task. Success reports the open id and code with state "0". Status 55 opens the
 * authorization screen instead and reports with state "1" if the user authorizes. authorize,
 * authorizeLogin and logOut each take a timestamp and start their activity once an activity is
 * visible.
 */
package sdk.account

import android.text.TextUtils
import account.login.LoginSessionManager
import app.activity.AppContextHolder
import app.activity.VisibleActivityChecker
import c.f.c.b.b.callback.ChannelCallback
import c.f.c.b.b.callback.ResultCallback
import com.hihonor.cloudservice.common.ApiException
import com.hihonor.cloudservice.support.account.HonorIdSignInManager
import com.hihonor.cloudservice.support.account.c.a_2
import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode
import com.hihonor.gamecenter.gamesdk.sdk.activity.AccountLoginOutActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeActivity
import com.hihonor.gamecenter.gamesdk.sdk.activity.AuthorizeLoginActivity
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog

class AccountLoginUtils {
    private val tag = "AccountLoginUtils"

    fun silentSignIn(appId: String, onAccountInfoListener: ChannelCallback) {
        // An empty or null app id fails at once with SIGN_IN_AUTH, and no sign-in task is started.
        if (TextUtils.isEmpty(appId)) {
            SDKLog.e(tag, "silentSignIn appid cannot empty")
            onAccountInfoListener.onResult(ErrorCode.SIGN_IN_AUTH.code, "appid empty")
            return
        }
        SDKLog.e(tag, "silentSignIn start")
        val signInParams = SignInOptions(appId, LoginSessionManager.getSignInOption()).signInParams
        HonorIdSignInManager.getService(AppContextHolder.instance.appContext, signInParams)
            .a().addOnSuccessListener { result ->
                onSignInSuccess(onAccountInfoListener, result)
            }.addOnFailureListener { exception ->
                onSignInFailure(appId, onAccountInfoListener, exception)
            }
    }

    /**
     * The state string tells the receiver which path produced the data: "0" for direct sign-in
     * success, "1" for success after the authorization screen.
     */
    private fun notifyAccountInfo(openId: String, unionId: String, channelCallback: ChannelCallback, state: String) {
        channelCallback.onData(openId, unionId, state)
    }


    fun isLogin(): Boolean {
        return HonorIdSignInManager.isLogin(AppContextHolder.instance.appContext)
    }

    fun authorize(appId: String, authorizeListener: ResultCallback) {
        // The timestamp is taken at call time, so it can be earlier than the activity launch when
        // no activity is visible yet.
        val timeStampString = System.currentTimeMillis().toString()
        VisibleActivityChecker.getInstance().runWhenVisible { activity ->
            AuthorizeActivity.start(activity, appId, authorizeListener, timeStampString)
        }
    }

    fun authorizeLogin(appId: String, onAuthorizeListener: ResultCallback) {
        val timeStampString = System.currentTimeMillis().toString()
        VisibleActivityChecker.getInstance().runWhenVisible { activity ->
            AuthorizeLoginActivity.start(activity, appId, onAuthorizeListener, timeStampString)
        }
    }

    /**
     * A null listener is passed on to the activity unchanged.
     */
    fun logOut(appId: String, onAccountChangeListener: ResultCallback?) {
        val timeStampString = System.currentTimeMillis().toString()
        VisibleActivityChecker.getInstance().runWhenVisible { activity ->
            AccountLoginOutActivity.start(activity, appId, onAccountChangeListener, timeStampString)
        }
    }

    private fun onSignInSuccess(c: ChannelCallback, result: a_2) {
        SDKLog.d(tag, "singInSuccess ")
        val openID = result.c
        val authorizedCode = result.e()
        notifyAccountInfo(openID, authorizedCode, c, "0")
    }

    private fun onSignInFailure(appId: String, c: ChannelCallback, exception: Exception?) {
        val apiException = exception as ApiException
        // Status 55: the user has not authorized yet, so run the authorization flow first
        if (apiException.statusCode == 55) {
            SDKLog.d(tag, "no authorization , go")
            authorize(appId, object : ResultCallback {
                override fun onData(openId: String, authorizationCode: String) {
                    SDKLog.d(tag, "authorization onSuccess")
                    // The code from the authorization screen is reported in place of the one
                    // silent sign-in would give.
                    notifyAccountInfo(openId, authorizationCode, c, "1")
                }

                override fun onResult(code: Int, msg: String?) {
                    val err = "Authorization failed. account error code:$code,message:$msg"
                    SDKLog.e(tag, err)
                    // Authorization failures are reported under the same SIGN_IN_AUTH code as
                    // other sign-in failures; the account code and message are only in the text.
                    c.onResult(ErrorCode.SIGN_IN_AUTH.code, err)
                }
            })
        } else {
            // Every status other than 55 ends the flow here, with no retry.
            val err =
                "SilentSignIn failed. account error code:" + apiException.statusCode + ",message:" + apiException.message
            SDKLog.e(tag, err)
            c.onResult(ErrorCode.SIGN_IN_AUTH.code, err)
        }
    }

}
