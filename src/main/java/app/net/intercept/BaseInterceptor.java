package app.net.intercept;

import app.crypto.CryptoLog;
import app.io.Buffer;
import app.net.http.MediaType;
import app.net.http.Request;
import app.net.http.RequestBody;
import app.net.http.Response;
import app.net.http.ResponseBody;
import app.net.http.Interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Shared helpers for interceptors that rewrite a response body or read a request body as text.
 */
public abstract class BaseInterceptor implements Interceptor {
    /**
     * Returns null when oldResponse is null, so callers must pass the response they received; the
     * UTF-8 JSON type only fills in when there is no old body.
     */
    protected Response buildResponse(Response oldResponse, String newBody) {
        MediaType mediaType;
        if (null == oldResponse) {
            mediaType = MediaType.g("application/json; charset=UTF-8");
        } else {
            ResponseBody oldBody = oldResponse.body();
            if (oldBody != null) {
                mediaType = oldBody.contentType();
            } else {
                mediaType = MediaType.g("application/json; charset=UTF-8");
            }
        }
        ResponseBody resultBody = ResponseBody.create(mediaType, newBody);
        return (oldResponse != null) ? oldResponse.newBuilder().body(resultBody).build() : null;
    }

    /**
     * Returns an empty string for a bodiless request and null on IOException, so callers must
     * check for both.
     */
    protected String readRequestBody(Request request) {
        try {
            RequestBody oldBody = request.body();
            Buffer buffer = new Buffer();
            if (oldBody != null) {
                oldBody.writeTo(buffer);
            }
            // Decodes with the platform default charset, not the charset declared by the request.
            return buffer.readString(Charset.defaultCharset());
        } catch (IOException e) {
            CryptoLog.logError("IOException when read request body to string");
        }
        return null;
    }
}
