/*
 * Converts form requests into a JSON POST body, then unwraps the server's reply by replacing its
 * body with the string in the reply's body field. Failed HTTP responses are returned untouched,
 * and a reply that is not JSON or lacks that field is passed on unchanged.
 */
package app.net.intercept;

import app.crypto.CryptoLog;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NoEcdhBodyInterceptor extends BaseInterceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        // Each form field becomes a JSON key; with repeated names the later value overwrites the
        // earlier one. On a JSONException the original form request is sent as is.
        if (requestBody instanceof FormBody) {
            // 构建json请求body
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    jsonObject.put(((FormBody) requestBody).name(i), ((FormBody) requestBody).value(i));
                }
                RequestBody body = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), jsonObject.toString());
                request = request.newBuilder().post(body).build();
            } catch (JSONException e) {
                CryptoLog.logError("JSONException when read from requestBody");
            }
        }
        Response response = chain.proceed(request);
        // An unsuccessful status returns before the body is read, so callers still see the
        // original error body.
        if (!response.isSuccessful()) {
            return response;
        }
        ResponseBody responseBody = response.body();
        String rBody = (responseBody != null) ? responseBody.string() : "";
        String bodyStr;
        try {
            JSONObject resJson = new JSONObject(rBody);
            bodyStr = resJson.getString("body");
        } catch (JSONException e) {
            CryptoLog.logError("JSONException when try to parse body from responseBody");
            bodyStr = rBody;
        }
        // The body stream was consumed above, so the response is always rebuilt here.
        return buildResponse(response, bodyStr);
    }
}
