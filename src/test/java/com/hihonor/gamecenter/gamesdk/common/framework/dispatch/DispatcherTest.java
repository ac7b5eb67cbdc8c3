/*
 * Tests Dispatcher's interceptor chain. enqueue passes a Message2 through the interceptors from
 * createInterceptors in list order. Each interceptor either returns a Response or calls
 * chain.proceed, and the result reaches the ICallback on another thread. A handled message answers
 * with error code 0 and its MessageStringBean under msg_body_data. A message that runs past the
 * end of the chain, or a null message, answers with code 2.
 */
package com.hihonor.gamecenter.gamesdk.common.framework.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    /** A logging interceptor that hands on, then a handler that answers "server_echo" only. */
    private static final class EchoDispatcher extends Dispatcher {
        /**
         * Message types in the order they reach the logging interceptor. A single entry per
         * message shows the chain was walked once.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        protected String getLogTag() {
            return "EchoDispatcher";
        }

        @Override
        public List<Interceptor> createInterceptors() {
            // Placed first in the list, so it sees every message. It records the type and passes
            // the request on unchanged.
            Interceptor log = chain -> {
                seen.add(chain.getRequest().getMessage().getMessageType());
                return chain.proceed(chain.getRequest());
            };
            Interceptor echo = chain -> {
                Message2 msg = chain.getRequest().getMessage();
                // Any other type is passed on. Since echo is the last interceptor, proceeding runs
                // off the chain's end, which gives code 2 and "next chain is null".
                if (!msg.getMessageType().equals("server_echo")) {
                    return chain.proceed(chain.getRequest());
                }
                // Answers without proceeding, so no later interceptor runs. The reply body is the
                // request's "text" string.
                return new Response(chain.getRequest(), ApiException.SUCCESS_RESULT,
                        new MessageStringBean(msg.getBody().getString("text")));
            };
            return Arrays.asList(log, echo);
        }
    }

    private static final class Reply extends ICallback.CallbackStub {
        /**
         * A count of one: the first onResult releases await, which is needed because the reply
         * arrives on another thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        ApiException error;
        Bundle bundle;

        @Override
        public void onResult(ApiException apiException, Bundle bundle) {
            this.error = apiException;
            this.bundle = bundle;
            done.countDown();
        }

        Reply await() throws InterruptedException {
            // Fails after 5 seconds without a reply instead of hanging the test run.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    private static Message2 message(String type, String text) {
        Bundle body = new Bundle();
        body.putString("text", text);
        // An empty header Bundle; the body carries "text" for the echo handler.
        return new Message2(type, new Bundle(), body);
    }

    @Test
    public void messageRunsThroughTheChainToItsHandlerAndBack() throws Exception {
        EchoDispatcher dispatcher = new EchoDispatcher();
        Reply reply = new Reply();
        dispatcher.enqueue(message("server_echo", "hello"), reply);
        reply.await();
        assertEquals(0, reply.error.getErrorCode());
        // The Bundle has to be given the app's class loader before getParcelable, so that
        // MessageStringBean can be found when it is unparceled.
        reply.bundle.setClassLoader(MessageStringBean.class.getClassLoader());
        assertEquals(new MessageStringBean("hello"), reply.bundle.getParcelable("msg_body_data"));
        // Exactly one entry, so the message passed the logging interceptor once and no other
        // message was seen.
        assertEquals(Arrays.asList("server_echo"), dispatcher.seen);
    }

    @Test
    public void unhandledAndMissingMessagesAnswerWithCodeTwo() throws Exception {
        EchoDispatcher dispatcher = new EchoDispatcher();
        Reply unhandled = new Reply();
        dispatcher.enqueue(message("server_other", "x"), unhandled);
        assertEquals(2, unhandled.await().error.getErrorCode());
        assertEquals("next chain is null", unhandled.error.getMessage());

        Reply missing = new Reply();
        // A null message still answers through the callback with code 2; enqueue does not throw.
        dispatcher.enqueue(null, missing);
        assertEquals(2, missing.await().error.getErrorCode());
    }
}
