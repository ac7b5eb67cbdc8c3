/*
 * Calls three handlers directly with hand-built requests. PutPreferenceHandler stores a
 * preference, and GetPreferenceHandler returns the stored value or else the default carried in the
 * request body. ExitDialogInitDataHandler saves a JSON string that SdkConfig.getToken then
 * returns. request() wraps a Parcelable body for any message type, and setUp gives
 * AppContextHolder the Robolectric application before every test. Each test checks either a
 * Response's error code or its body.
 */
package app.activity.handler;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import app.activity.AppContextHolder;

import com.hihonor.gamecenter.gamesdk.common.framework.Interceptor;
import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.PreferenceBean;
import com.hihonor.gamecenter.gamesdk.common.framework.dispatch.Dispatcher;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import sdk.helper.SdkConfig;

/** The client_* messages the game service sends, each answered by its handler. */
@RunWith(RobolectricTestRunner.class)
public class ClientHandlersTest {
    /**
     * Minimal Dispatcher handed to every Request; a fixed log tag and an empty interceptor list
     * are all these tests need from it.
     */
    private final Dispatcher dispatcher = new Dispatcher() {
        @Override
        protected String getLogTag() {
            return "test";
        }

        @Override
        public List<Interceptor> createInterceptors() {
            return Collections.emptyList();
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.instance.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the Request a handler receives: an empty first Bundle, the body under "msg_body_data"
     * in the second, a callback that ignores its result, and 0, 0 for the int arguments.
     */
    private Request request(String type, Parcelable body) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("msg_body_data", body);
        return new Request(new Message2(type, new Bundle(), bundle), new ICallback.CallbackStub() {
            @Override
            public void onResult(ApiException apiException, Bundle bundle) {
            }
        }, 0, 0, dispatcher);
    }

    @Test
    public void putThenGetPreferenceReadsTheStoredValueElseTheDefault() {
        Response put = new PutPreferenceHandler().handle(request("client_put_sp",
                new PreferenceBean("k", null, null, "v1", null, null, null, null, null, null, null)));
        // Error code 0 means success: key "k" now holds the string "v1".
        assertEquals(0, put.getApiException().getErrorCode());

        Response got = new GetPreferenceHandler().handle(request("client_get_sp",
                new PreferenceBean("k", null, null, null, "dflt", null, null, null, null, null, null)));
        // The stored "v1" is returned rather than the request's default "dflt".
        assertEquals("v1", ((PreferenceBean) got.getBody()).getValueString());

        // Key "absent" was never put, so the reply carries the int default 7 that the request
        // supplied.
        Response missing = new GetPreferenceHandler().handle(request("client_get_sp",
                new PreferenceBean("absent", null, null, null, null, null, 7, null, null, null, null)));
        assertEquals(Integer.valueOf(7), ((PreferenceBean) missing.getBody()).getValueInt());
    }

    @Test
    public void exitDialogDataIsStoredAndABadBodyIsAParseError() {
        Response ok = new ExitDialogInitDataHandler().handle(request("client_save_exit_dialog_data",
                new MessageStringBean("{\"exit\":1}")));
        assertEquals(0, ok.getApiException().getErrorCode());
        // The whole JSON string is what SdkConfig.getToken returns afterwards.
        assertEquals("{\"exit\":1}", SdkConfig.INSTANCE.getToken());

        // A MessageStringBean where PutPreferenceHandler expects a PreferenceBean yields a
        // response with SERVICE_ERROR_PARSE_MESSAGE_BODY, not an exception.
        Response bad = new PutPreferenceHandler().handle(request("client_put_sp",
                new MessageStringBean("x")));
        assertEquals(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY, bad.getApiException().getErrorCode());
    }
}
