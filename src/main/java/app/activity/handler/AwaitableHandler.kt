package app.activity.handler

import com.hihonor.gamecenter.gamesdk.common.framework.Request
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException

import java.util.concurrent.CountDownLatch

/**
 * As a base class, an await operation is implemented that waits for a request
 */
abstract class AwaitableHandler : RequestHandler {
    /**
     * The latch counts down once only, so a second handle on the same instance does not wait and
     * returns the earlier response.
     */
    private val latch = CountDownLatch(1)

    /**
     * Written on an executor thread and read here after the latch opens.
     */
    @Volatile
    private var response: Response? = null

    final override fun handle(request: Request): Response {
        return try {
            request.dispatcher.getExecutor().execute {
                process(request, ResponseLatchCallback(this)) // Adds a task to the dispatcher's executor and executes it
            }
            // Blocks the calling thread until the callback fires; if process never calls onResult,
            // this waits forever.
            latch.await()  // Waits until the callback delivers the response
            response as Response
        } catch (e: Throwable) {
            // Any failure, including interruption of the wait, becomes an error response with code
            // -1.
            Response(request, ApiException.generateApiException(-1, e.message.toString()), null)
        }
    }

    abstract fun process(request: Request, callback: ResponseCallback)
    interface ResponseCallback {
        fun onResult(response: Response)
    }

    /**
     * The callback triggered after the service has been processed
     */
    private class ResponseLatchCallback(private val awaitable: AwaitableHandler) : ResponseCallback {
        override fun onResult(response: Response) {
            awaitable.response = response
            awaitable.latch.countDown()
        }
    }
}
