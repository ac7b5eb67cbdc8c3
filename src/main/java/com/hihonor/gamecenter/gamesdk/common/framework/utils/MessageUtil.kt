/*
 * Builds and unpacks Message2 envelopes, each pairing a type string with a header Bundle and a
 * body Bundle whose payload sits under the key msg_body_data. createSDKMessage fills the header
 * through createSDKHeaderBundle, which adds the caller's app version via putPackageInfo, while
 * createCoreMessage sends an empty header. On the receiving side, the two parse helpers set the
 * Bundle's class loader before reading and then cast the Parcelable to the requested type.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2

object MessageUtil {
    fun createCoreMessage(
        context: Context,
        messageType: String,
        parcelable: Parcelable
    ): Message2 {
       // The header is a fresh empty Bundle, so unlike createSDKMessage no package, token, session
       // or version fields reach the receiver.
       return Message2(messageType, Bundle(), Bundle().also {
           it.putParcelable("msg_body_data", parcelable)
       })
    }

    private fun Bundle.putPackageInfo(context: Context, hideVersionInfo: Boolean = false) {
        // With hideVersionInfo set, fixed values replace the real version and the package manager
        // is never queried.
        if (hideVersionInfo) {
            putString("client_version_code", "0")
            putString("client_version_name", "")
            return
        }
        // A failed lookup, such as NameNotFoundException, is swallowed, so header building never
        // throws here and both version keys are simply absent.
        try {
            val packageManager: PackageManager = context.packageManager
            val packInfo: PackageInfo =
                packageManager.getPackageInfo(context.packageName, 0)
            // versionCode is the deprecated Int field, stored as a String so it has the same type
            // as the hidden-version branch.
            putString("client_version_code", packInfo.versionCode.toString())
            putString("client_version_name", packInfo.versionName)
        } catch (e: Throwable) {
            // version info stays unset if the package cannot be queried
        }
    }

    /**
     * Each argument is stored unchanged under a fixed key; these key strings are what the reader
     * of the header looks up, so renaming one silently drops that value on the other side.
     */
    fun createSDKHeaderBundle(
        context: Context,
        openid: String,
        token: String,
        gameSdkVersionName: String,
        gameSdkVersionCode: String,
        welcomeHasFinished: Boolean,
        isFirstInit: Boolean,
        hasNotifyFinished: Boolean,
        isGameUpdateCanceled: Boolean,
        gameSdkUserClickInit: Boolean,
        sessionId: String,
        unionId: String,
        extendedJsonStringData: String,
        activityWindowMode: String,
        hideVersionInfo: Boolean = false
    ): Bundle {
        return Bundle().also {
            it.putPackageInfo(context, hideVersionInfo)
            it.putString("client_package_name", context.packageName)
            it.putString("game_sdk_version_code", gameSdkVersionCode)
            it.putString("game_sdk_version_name", gameSdkVersionName)
            it.putString("game_sdk_token", token)
            it.putString("game_sdk_openid", openid)
            it.putBoolean("welcome_has_finished", welcomeHasFinished)
            it.putBoolean("isFirstInit", isFirstInit)
            it.putBoolean("hasNotifyFinished", hasNotifyFinished)
            it.putBoolean("isGameUpdateCanceled", isGameUpdateCanceled)
            it.putBoolean("game_sdk_user_click_init", gameSdkUserClickInit)
            it.putString("sdk_report_data_session_id", sessionId)
            it.putString("sdk_report_data_union_id", unionId)
            it.putString("extended_data", extendedJsonStringData)
            it.putString("sdk_activity_window_mode", activityWindowMode)
        }
    }

    /**
     * activityWindowMode defaults to "0" here although createSDKHeaderBundle has no default, so
     * callers of this method who omit it send that value.
     */
    fun createSDKMessage(
        context: Context,
        messageType: String,
        parcelable: Parcelable,
        openid: String,
        token: String,
        gameSdkVersionName: String,
        gameSdkVersionCode: String,
        welcomeHasFinished: Boolean,
        isFirstInit: Boolean,
        hasNotifyFinished: Boolean,
        isGameUpdateCanceled: Boolean,
        gameSdkUserClickInit: Boolean,
        sessionId: String,
        unionId: String,
        extendedJsonStringData: String,
        activityWindowMode: String = "0",
        hideVersionInfo: Boolean = false
    ): Message2 {
       return Message2(
            messageType,
            createSDKHeaderBundle(
                context,
                openid,
                token,
                gameSdkVersionName,
                gameSdkVersionCode,
                welcomeHasFinished,
                isFirstInit,
                hasNotifyFinished,
                isGameUpdateCanceled,
                gameSdkUserClickInit,
                sessionId,
                unionId,
                extendedJsonStringData,
                activityWindowMode,
                hideVersionInfo
            ),
            Bundle().also {
                it.putParcelable("msg_body_data", parcelable)
            }
        )
    }

    /**
     * Inline and reified so the safe cast to T uses the caller's type; the class loader is set
     * first so the SDK's own Parcelable classes can be unmarshalled, and the result is null when
     * the key is missing or the payload is not a T.
     */
    inline fun <reified T> parseRequestBeanFromMessage(request: Request): T? {
        request.message.body.classLoader = MessageUtil::class.java.classLoader
        val parcelable = request.message.body.getParcelable<Parcelable>("msg_body_data")
        return parcelable as? T
    }

    /**
     * Same steps as parseRequestBeanFromMessage, but msg_body_data is read from the header Bundle;
     * none of the builders in this object put that key into a header.
     */
    inline fun <reified T> parseRequestHeaderFromMessage(request: Request): T? {
        // The header's class loader is set before the value is read from the header.
        request.message.header.classLoader = MessageUtil::class.java.classLoader
        val parcelable = request.message.header.getParcelable<Parcelable>("msg_body_data")
        return parcelable as? T
    }
}
