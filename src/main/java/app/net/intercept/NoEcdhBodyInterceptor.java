package app.net.intercept;

import app.crypto.CryptoLog;
import app.net.http.FormBody;
import app.net.http.MediaType;
import app.net.http.Request;
import app.net.http.RequestBody;
import app.net.http.Response;
import app.net.http.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a form request into a JSON object of its fields, and a successful response into its "body"
 * field.
 */
public class NoEcdhBodyInterceptor extends BaseInterceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        if (requestBody instanceof FormBody) {
            // 构建json请求body
            JSONObject jsonObject = new JSONObject();
            try {
                // A repeated form name overwrites the earlier value, since JSONObject keeps one
                // value per key.
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    jsonObject.put(((FormBody) requestBody).l(i), ((FormBody) requestBody).n(i));
                }
                RequestBody body = RequestBody.create(MediaType.g("application/json; charset=UTF-8"), jsonObject.toString());
                request = request.newBuilder().a(body).build();
            } catch (JSONException e) {
                CryptoLog.logError("JSONException when read from requestBody");
            }
        }
        Response response = chain.proceed(request);
        // Failed responses are returned untouched, with their body not read.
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
        return buildResponse(response, bodyStr);
    }
}
