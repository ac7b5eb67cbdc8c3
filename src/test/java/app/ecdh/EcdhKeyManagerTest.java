/*
 * Checks that EcdhKeyManager agrees a key with the backend started from GameBackendStandIn. setUp
 * starts a fresh backend at the app's configured URL and fills RequestConfig with context, base
 * URL and token. It also resets the key manager so each test starts without a key, and tearDown
 * closes the backend. heartbeat() posts one JSON request through the header and crypt interceptors
 * and parses the reply body as JSON.
 */
package app.ecdh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;


import app.net.intercept.CryptInterceptor;
import app.net.request.HttpClientFactory;
import app.net.request.RequestConfig;

import backend.GameBackendStandIn;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EcdhKeyManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String baseUrl = context.getString(R.string.game_sdk_gc_url);
    private final RequestConfig config = new RequestConfig();
    private GameBackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = GameBackendStandIn.start(baseUrl);
        config.setContext(context);
        config.setBaseUrl(baseUrl);
        config.setToken("device-1");
        // The singleton keeps its state across tests; reset clears what earlier tests left.
        EcdhKeyManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        backend.close();
    }

    @Test
    public void agreesKeyAndEncryptedRequestRoundTrips() throws Exception {
        // The agreed key comes back as 32 bytes.
        byte[] key = EcdhKeyManager.getInstance().serialize(config);
        assertNotNull(key);
        assertEquals(32, key.length);

        JsonObject reply = heartbeat();
        assertEquals(0, reply.get("errorCode").getAsInt());
        assertNotNull(reply.get("id"));
    }

    @Test
    public void keyUnknownToServerIsAgreedAgainAndRequestRetried() throws Exception {
        byte[] first = EcdhKeyManager.getInstance().serialize(config);
        // A restarted backend no longer knows the key the client still holds.
        backend.close();
        backend = GameBackendStandIn.start(baseUrl);

        // The heartbeat still succeeds, and the key now held differs from first, so a new key was
        // agreed along the way.
        JsonObject reply = heartbeat();
        assertEquals(0, reply.get("errorCode").getAsInt());
        // Arrays.toString compares contents; the arrays themselves are different objects anyway.
        assertNotEquals(Arrays.toString(first), Arrays.toString(EcdhKeyManager.getInstance().serialize(config)));
    }

    private JsonObject heartbeat() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpClientFactory.HeaderInterceptor(context, "device-1"))
                .addInterceptor(new CryptInterceptor(new EcdhCryptoProvider(config), true, false))
                .build();
        Request request = new Request.Builder()
                .url(baseUrl + "game/union/play/v1/heartbeat")
                .header("sdk-version", "8.0.16.302")
                .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), "{\"appId\":\"app-1\"}"))
                .build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
