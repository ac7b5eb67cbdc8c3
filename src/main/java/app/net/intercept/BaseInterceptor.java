/*
 * Shared helpers for the interceptors: buildResponse puts a new string body into an existing
 * response while keeping its status and headers, and readRequestBody turns a request body into a
 * string so subclasses can rewrite it.
 */
package app.net.intercept;

import app.crypto.CryptoLog;
import okio.Buffer;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

public abstract class BaseInterceptor implements Interceptor {
    protected Response buildResponse(Response oldResponse, String newBody) {
        MediaType mediaType;
        // The new body keeps the old body's content type, with JSON UTF-8 as the fallback; a null
        // oldResponse yields null.
        if (null == oldResponse) {
            mediaType = MediaType.get("application/json; charset=UTF-8");
        } else {
            ResponseBody oldBody = oldResponse.body();
            if (oldBody != null) {
                mediaType = oldBody.contentType();
            } else {
                mediaType = MediaType.get("application/json; charset=UTF-8");
            }
        }
        ResponseBody resultBody = ResponseBody.create(mediaType, newBody);
        return (oldResponse != null) ? oldResponse.newBuilder().body(resultBody).build() : null;
    }

    protected String readRequestBody(Request request) {
        try {
            RequestBody oldBody = request.body();
            Buffer buffer = new Buffer();
            if (oldBody != null) {
                oldBody.writeTo(buffer);
            }
            // Decodes with the platform default charset; a missing body gives an empty string, and
            // a write failure is logged and returns null.
            return buffer.readString(Charset.defaultCharset());
        } catch (IOException e) {
            CryptoLog.logError("IOException when read request body to string");
        }
        return null;
    }
}
