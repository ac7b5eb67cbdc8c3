package com.hihonor.gamecenter.gamesdk.common.framework.utils

import android.os.SystemClock
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2

/**
 * Allows at most maxCalls within windowMillis; exceeding it starts a ban lasting
 * banDurationMillis.
 */
class CallLimiter(
    // window length, default is 2000ms
    private val windowMillis: Int = 2000,
    private val maxCalls: Int = 5,
    // ban duration, default is 30s
    private val banDurationMillis:Int =30000
) {
    @Volatile
    private var callTimes = mutableListOf<Long>()
    private fun clearExpiredCalls() {
        try {
            // Get the current time and subtract windowMillis to get the start of the current window
            val fiveSecondsAgo = SystemClock.uptimeMillis() - windowMillis

            // Iterate through a copy of the callTimes list and remove all call times that are earlier than the window start
            val iterator = callTimes
            // Works on a copy and swaps it in, so the list being iterated is never modified in
            // place.
            val copy: MutableList<Long> = mutableListOf()
            copy.addAll(iterator)
            val iterator2 = copy.iterator()
            while (iterator2.hasNext()) {
                val time = iterator2.next()
                // With defaults, a call at 1000 ms is dropped once uptime passes 3000 ms.
                if (time < fiveSecondsAgo) {
                    iterator2.remove()
                    Logger2.INSTANCE.debug("LimitCall", "remove:$time")
                } else {
                    // Since the callTimes list is sorted in ascending order,
                    // the loop can be exited once the first time inside the window is found.
                    break
                }
            }
            callTimes = copy
        } catch (t: Throwable) {
            Logger2.INSTANCE.debug("LimitCall", "new")
            // On any failure the history is discarded and counting restarts from zero.
            callTimes = mutableListOf()
        }
    }

    @Volatile
    private var bannedAt: Long = 0
    @Volatile
    private var banned:Boolean = false
    fun tryAcquire(): Boolean {
        clearExpiredCalls()
        // A denial here restarts the ban timer, so repeated attempts while full keep extending the
        // ban.
        if (callTimes.size >= maxCalls) {
            // the maximum number of calls within the window has been reached, and the call is denied
            Logger2.INSTANCE.info("LimitCall", "can not launch")
            bannedAt = SystemClock.uptimeMillis()
            banned = true
            return false
        }
        // check banned status
        val now = SystemClock.uptimeMillis()
        // The ban is checked only after the window check, and uptime excludes deep sleep, so the
        // ban can outlast 30 s of wall time.
        if(banned&&now-bannedAt<banDurationMillis){
            // still banned
            Logger2.INSTANCE.info("LimitCall", "can not launch,banned duration")
            return false
        }else{
            // reset ban state
            banned = false
            bannedAt = 0L
        }
        // Perform calls, add current time to callTimes list
        callTimes.add(now)
        return true
    }
}
