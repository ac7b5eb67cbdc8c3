/*
 * Reads each reply as JSON with code, msg and data fields and replaces the response body with the
 * data string. A 599 code throws a CryptoException carrying msg; any other parse failure keeps the
 * raw body.
 */
package app.net.intercept;

import android.text.TextUtils;

import app.crypto.CryptoLog;
import app.error.CryptoException;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONObject;

public class NoEcdhInterceptor extends BaseInterceptor {

    private final boolean debug;

    public NoEcdhInterceptor(boolean debug) {
        this.debug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        String rBody = (responseBody != null) ? responseBody.string() : "";
        if (debug) {
            CryptoLog.logInfo("response body: " + rBody);
        }
        String decodeBody;
        try {
            JSONObject jo = new JSONObject(rBody);
            String code = jo.getString("code");
            // A missing msg throws before the 599 check, so such a reply, even with code 599,
            // falls back to the raw body.
            String message = jo.getString("msg");
            CryptoLog.logInfo("response code of NoEcdhIntercept: " + (TextUtils.isEmpty(code) ? "empty" : code));
            if ("599".equalsIgnoreCase(code)) {
                throw new CryptoException(message);
            }
            decodeBody = jo.getString("data");
        } catch (Exception e) {
            CryptoLog.logError("response Parse Err");
            if (e instanceof CryptoException) {
                throw (CryptoException) e;
            }
            decodeBody = rBody;
        }
        // Rebuilding is required because string() consumed the original body.
        return buildResponse(response, decodeBody);
    }
}
