/*
 * Runs incoming IPC messages through a subclass-supplied chain of interceptors on a background
 * pool and reports the outcome to the sender's callback. enqueue checks its inputs on the calling
 * thread, wraps the message with the caller's uid and pid into a Request, and hands it to process
 * on the executor. process builds a fresh linked list of chain nodes for each request and runs it
 * from the head. It then turns the Response, or any thrown error, into an ApiException and a
 * Bundle passed to onResult. The interceptor list is shared by all requests and loaded lazily from
 * createInterceptors.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.dispatch;

import android.os.Binder;
import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.log.Logger2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Dispatcher {

    private final String tag = "Dispatcher";

    @NotNull
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @NotNull
    private List<? extends Interceptor> interceptors = CollectionsKt.emptyList();

    @NotNull
    protected abstract String getLogTag();

    /**
     * Supplies interceptors in run order: element 0 goes on the head node and sees the request
     * first. An empty list makes every request end with error code 2.
     */
    @NotNull
    public abstract List<Interceptor> createInterceptors();

    public final void enqueue(@Nullable Message2 msg, @Nullable ICallback callback) {
        // Without a callback there is nowhere to report, so the message is dropped silently.
        if (callback == null) {
            return;
        }
        // A null message is answered at once on the calling thread with error code 2 and an empty
        // bundle; a throwable from onResult is only logged.
        if (msg == null) {
            Throwable th2 = null;
            try {
                callback.onResult(ApiException.Companion.generateApiException(2), new Bundle());
            } catch (Throwable th) {
                th2 = th;
            }
            if (th2 != null) {
                Logger2.INSTANCE.info(getLogTag(), String.valueOf(th2));
            }
        } else {
            // The caller's uid and pid must be read here, on the thread handling the incoming
            // binder call, because a pool thread does not carry that call's identity.
            Request request = new Request(msg, callback, Binder.getCallingUid(), Binder.getCallingPid(), this);
            executor.execute(() -> process(request));
        }
    }

    private final void process(Request request) {
        InterceptorChain interceptorChain = new InterceptorChain();
        interceptorChain.setRequest(request);

        if (interceptors.isEmpty()) {
            interceptors = createInterceptors();
        }

        // One chain node per interceptor; the last node has no interceptor.
        InterceptorChain interceptorChain2 = interceptorChain;
        // With interceptors A and B this yields head(A) -> n1(B) -> n2(empty), and only head is
        // given the request up front.
        for (Interceptor interceptor : interceptors) {
            interceptorChain2.setInterceptor(interceptor);
            interceptorChain2.setNext(new InterceptorChain());
            InterceptorChain next = interceptorChain2.getNext();
            Intrinsics.checkNotNull(next);
            interceptorChain2 = next;
        }

        Logger2.INSTANCE.debug(getLogTag(), request.getMessage().getMessageType() + " start");

        Response proceed = null;
        ApiException apiException;
        try {
            // Head proceed hands the request to the first interceptor; each interceptor reaches
            // the next only by calling proceed on the chain it receives.
            proceed = interceptorChain.proceed(request);
            apiException = null;
        } catch (Throwable th3) {
            // Any throwable from the chain becomes code -1 carrying its message, which reads
            // "null" when the throwable has none.
            apiException = ApiException.Companion.generateApiException(-1, String.valueOf(th3.getMessage()));
        }
        Bundle bundle = new Bundle();
        // A returned Response's own exception replaces the null set above. Its bundle is passed on
        // as is; without one, its body goes into a new bundle under "msg_body_data".
        if (proceed != null) {
            apiException = proceed.getApiException();
            if (proceed.getBundle() != null) {
                bundle = proceed.getBundle();
                if (bundle == null) {
                    bundle = new Bundle();
                }
            } else {
                bundle.putParcelable("msg_body_data", proceed.getBody());
            }
        }
        Throwable th2 = null;
        try {
            Logger2.INSTANCE.debug(getLogTag(), request.getMessage().getMessageType() + " end");
            // Any throwable from onResult is logged at info and not rethrown, so the pool thread
            // finishes normally.
            request.getCallback().onResult(apiException, bundle);
        } catch (Throwable th) {
            th2 = th;
        }
        if (th2 != null) {
            Logger2.INSTANCE.info(getLogTag(), String.valueOf(th2));
        }
    }

    /**
     * One node of the singly linked chain built in process; the nodes are created per request, so
     * their request fields are never shared between threads.
     */
    private static final class InterceptorChain implements Interceptor.Chain {

        @Nullable
        private Interceptor interceptor;

        @Nullable
        private InterceptorChain next;

        @Nullable
        private Request request;

        public final void setInterceptor(@Nullable Interceptor interceptor) {
            this.interceptor = interceptor;
        }

        @Nullable
        public final InterceptorChain getNext() {
            return next;
        }

        public final void setNext(@Nullable InterceptorChain interceptorChain) {
            this.next = interceptorChain;
        }

        @Override
        @Nullable
        public Request getRequest() {
            return request;
        }

        public final void setRequest(@Nullable Request request) {
            this.request = request;
        }

        @Override
        @NotNull
        public Response proceed(@Nullable Request request) {
            // A node with no interceptor or no successor is the tail. It is reached when the last
            // interceptor proceeds further or the list is empty, and it answers with error code 2
            // instead of throwing.
            if (interceptor == null || next == null) {
                return new Response(request, ApiException.Companion.generateApiException(2, "next chain is null"), null, null, 12, null);
            }
            InterceptorChain next = this.next;
            Intrinsics.checkNotNull(next);
            // The successor records the request it was given, so getRequest on the chain an
            // interceptor receives returns whatever the previous step passed on, possibly a
            // different Request.
            next.request = request;
            Interceptor interceptor = this.interceptor;
            Intrinsics.checkNotNull(interceptor);
            InterceptorChain next2 = this.next;
            Intrinsics.checkNotNull(next2);
            return interceptor.intercept(next2);
        }
    }

    /**
     * Returns the same pool that runs process.
     */
    @NotNull
    public final ExecutorService getExecutor() {
        return executor;
    }
}
