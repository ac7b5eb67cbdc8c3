/*
 * Checks JSON replies that use errorCode and errorMessage, throwing a CryptoException on code 599.
 * The body is never altered: both paths rebuild the response with the same raw text, which is
 * needed because reading it consumed the stream.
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

public class NoEcdhUrlInterceptor extends BaseInterceptor {

    private final boolean debug;

    public NoEcdhUrlInterceptor(boolean debug) {
        this.debug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        String rBody = (responseBody != null) ? responseBody.string() : "";
        if (debug) {
            CryptoLog.logInfo("response body NoEcdhForUrlIntercept: " + rBody);
        }
        String decodeBody;
        try {
            JSONObject jo = new JSONObject(rBody);
            // Without a string errorCode or errorMessage the reply is passed on unchanged, and no
            // 599 check is made.
            String code = jo.getString("errorCode");
            String message = jo.getString("errorMessage");
            CryptoLog.logInfo("response code of NoEcdhForUrlIntercept: " + (TextUtils.isEmpty(code) ? "empty" : code));
            if ("599".equalsIgnoreCase(code)) {
                throw new CryptoException(message);
            }
            decodeBody = rBody;
        } catch (Exception e) {
            CryptoLog.logError("response Parse Err NoEcdhForUrlIntercept");
            if (e instanceof CryptoException) {
                throw (CryptoException) e;
            }
            decodeBody = rBody;
        }
        return buildResponse(response, decodeBody);
    }
}
