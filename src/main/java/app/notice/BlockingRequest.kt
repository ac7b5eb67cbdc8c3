/*
 * Turns an asynchronous dispatch into a synchronous buildResponse. The request runs on the
 * dispatcher's executor, the subclass's dispatch answers through a Callback2, and the calling
 * thread waits on a one-count latch until that callback stores the response.
 */
package app.notice

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession
import com.hihonor.gamecenter.gamesdk.common.framework.Response
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException
import java.util.concurrent.CountDownLatch

abstract class BlockingRequest : SessionInitHandler() {

    interface Callback2{
        fun onResponse(response: Response)
    }
    /**
     * The count starts at one, so the first onResponse releases the waiter. The response is stored
     * before countDown, so the waiter reads it.
     */
    private val latch = CountDownLatch(1)
    @Volatile
    private var response: Response? = null


    // 在调度器线程执行请求，并阻塞当前线程直到回调返回结果
    final override fun buildResponse(request: RequestWithSession): Response {
        return try {
            request.dispatcher
                .executor
                .execute {
                    executeRequest(request)
                }
            latch.await()
            response!!
        }catch (e:Throwable){
            // Any throwable, such as an interrupted await, becomes an error response with code -1
            // and the throwable's message.
            Response(request, ApiException.generateApiException(-1, e.message.toString()),null)
        }
    }

    private fun executeRequest(request: RequestWithSession){
        dispatch(request, BlockingCallback(this))
    }

    abstract fun dispatch(request: RequestWithSession, callback: Callback2)

    private class BlockingCallback(private val outer:BlockingRequest): Callback2{
        override fun onResponse(response: Response) {
            outer.response = response
            outer.latch.countDown()
        }
    }
}
