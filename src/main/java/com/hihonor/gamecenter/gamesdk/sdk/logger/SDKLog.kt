/*
 * Thin wrapper over android.util.Log for four levels; each overload without a tag delegates to the
 * tagged one with DEFAULT_TAG.
 */
package com.hihonor.gamecenter.gamesdk.sdk.logger

import android.util.Log

/**
 * The SDK's logger: every line goes to logcat under the given tag, prefixed with [PREFIX].
 * Calls without a tag log under [DEFAULT_TAG].
 */
object SDKLog {

    private const val PREFIX = "GameSDK_"
    private const val DEFAULT_TAG = "SDKLog"

    @JvmStatic
    fun d(msg: String?) = d(DEFAULT_TAG, msg)

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        // A null tag or message is logged as the text null; for example, a null tag gives
        // GameSDK_null.
        Log.d(PREFIX + tag, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) = i(DEFAULT_TAG, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(PREFIX + tag, msg.toString())
    }

    @JvmStatic
    fun w(msg: String?) = w(DEFAULT_TAG, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) {
        Log.w(PREFIX + tag, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) = e(DEFAULT_TAG, msg)

    /**
     * JvmOverloads also gives Java callers e(tag, msg); with no throwable, no stack trace is
     * printed.
     */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) {
        Log.e(PREFIX + tag, msg.toString(), tr)
    }
}
