/*
 * Sends real Retrofit calls from ApiService through CallExecutor to a local backend started at the
 * SDK's configured base URL, and checks what reaches a ResponseListener. setUp initialises
 * AppContext before starting the backend, and tearDown closes the backend so each test gets its
 * own. run hands a call to the executor and blocks on a latch until either listener method fires,
 * so assertions read a finished Outcome. Success carries the parsed bean; failures carry a code
 * and a message, whether they come from the response body or from the HTTP status.
 */
package app.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.AppContext;
import app.sdk.util.CallExecutor;
import app.sdk.util.ResponseListener;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.bean.CommonDataBean;
import com.hihonor.gamecenter.fallback.core.bean.GetRemainSeBean;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GameBackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppContext.INSTANCE.initialize(app);
        backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url));
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void heartbeatWithTheSdkHeadersGetsItsParsedResponse() throws Exception {
        String body = "{\"appId\":\"app-1\",\"playTime\":60}";
        Outcome<CommonDataBean> outcome = run(ApiService.FACTORY.create().sendHeartbeat(body, headers("8.0.16.302")));

        assertEquals(null, outcome.errorMessage);
        assertEquals(0, outcome.data.getErrorCode());
        // The expected id is the name-based UUID of the exact body bytes, so the answer is tied to
        // this body as sent.
        assertEquals(UUID.nameUUIDFromBytes(body.getBytes(StandardCharsets.UTF_8)).toString(), outcome.data.getId());
    }

    @Test
    public void serverErrorsReachTheListenersErrorPath() throws Exception {
        // A business error in a 200 answer: the server's own code and message.
        Outcome<GetRemainSeBean> business = run(ApiService.FACTORY.create().getRemainPlaySeconds("{}", headers("")));
        // headers("") sends sdk-version empty, which draws error 40001; data stays null because
        // only onError ran.
        assertEquals(null, business.data);
        assertEquals(40001, business.errorCode);
        assertEquals("missing header sdk-version", business.errorMessage);

        // An HTTP error status: its code and reason.
        Outcome<CommonDataBean> http = run(ApiService.FACTORY.create().reportInvalidPlay("not json", headers("8.0.16.302")));
        // The body "not json" draws status 400 with its standard reason phrase.
        assertEquals(400, http.errorCode);
        assertEquals("Bad Request", http.errorMessage);
    }

    /** The headers BaseApi.buildHeaders puts on every call. */
    private static HashMap<String, String> headers(String sdkVersion) {
        HashMap<String, String> map = new HashMap<>();
        map.put("apkVer", String.valueOf(20016302));
        map.put("Area-Id", "CN");
        map.put("sand-box-token", "");
        map.put("sdk-version", sdkVersion);
        return map;
    }

    /**
     * Waits at most ten seconds, so a call that never reports fails the assertion instead of
     * hanging the test. Because the latch is released only after the fields are set, they are
     * visible once await returns.
     */
    private static <T> Outcome<T> run(Call<T> call) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        new CallExecutor<>(call).execute(outcome);
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    /**
     * Each Outcome serves one call: its latch starts at 1, so the first of onSuccess or onError
     * releases run.
     */
    private static final class Outcome<T> implements ResponseListener<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        int errorCode;
        String errorMessage;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(int errorNo, String errMsg) {
            errorCode = errorNo;
            errorMessage = errMsg;
            done.countDown();
        }
    }
}
