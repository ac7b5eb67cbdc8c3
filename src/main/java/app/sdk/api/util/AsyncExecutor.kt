/*
 * Shares two background pools and a main-thread handler across the process: submit and execute use
 * the unbounded cached pool, executeFixed uses a pool of four threads, and runOnMain and
 * postDelayed go through the main looper.
 */
package app.sdk.api.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object AsyncExecutor {

    private val fixedPool: ExecutorService = Executors.newFixedThreadPool(4)

    private val cachedPool: ExecutorService = Executors.newCachedThreadPool()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnMain(r: Runnable) {
        // Runs inline on the main thread, so the runnable finishes before this returns instead of
        // waiting behind queued messages.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            r.run()
        } else {
            mainHandler.post(r)
        }
    }

    fun <T> submit(callable: Callable<T>): Future<T> {
        return cachedPool.submit<T>(callable)
    }

    fun execute(runnable: Runnable) {
        cachedPool.execute(runnable)
    }

    fun postDelayed(r: Runnable, delayMillis: Long): Boolean {
        return mainHandler.postDelayed(r, delayMillis)
    }

    fun executeFixed(runnable: Runnable) {
        fixedPool.execute(runnable)
    }
}
