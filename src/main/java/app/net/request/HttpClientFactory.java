/*
 * Builds a Retrofit client with Gson conversion. Its OkHttp client adds device and version headers
 * to every request and, when a log level is given, logs network traffic through CryptoLog.
 */
package app.net.request;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.AppVersionUtil;
import app.crypto.CryptoLog;
import app.crypto.CryptoStore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

public class HttpClientFactory {

    /**
     * The token argument becomes HeaderInterceptor's device id, not an auth header.
     */
    public static Retrofit createClient(Context context, String baseUrl, String token, HttpLoggingInterceptor.Level interceptor) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor(context, token));
        if (interceptor != null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(msg -> logMessage(msg));
            logging.setLevel(interceptor);
            // As a network interceptor it runs after HeaderInterceptor, so the logs show the
            // headers it added.
            clientBuilder.addNetworkInterceptor(logging);
        }
        return new Retrofit.Builder().baseUrl(baseUrl).client(clientBuilder.build()).addConverterFactory(GsonConverterFactory.create()).build();
    }

    private static void logMessage(String message) {
        CryptoLog.logDebug("[BuiltInHttpClient] " + message);
    }

    public static class HeaderInterceptor implements Interceptor {
        private String appVersion;
        private String deviceId;

        public HeaderInterceptor(Context context, String deviceId) {
            // Read once here, so the header keeps this version for the life of the client.
            appVersion = "" + AppVersionUtil.getAppVersion(context);
            this.deviceId = deviceId;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Falls back to the stored device UUID when none was given
            String deviceUuid = TextUtils.isEmpty(deviceId) ? CryptoStore.getDeviceUuid() : deviceId;
            Request.Builder builder = request.newBuilder();
            // Checked on the original request: an apkVer already set for the call is kept, and
            // only a missing one gets this app's version.
            boolean isAppVerEmpty = TextUtils.isEmpty(request.header("apkVer"));
            // With no given id and no stored UUID, x-uuid is left out.
            if (!TextUtils.isEmpty(deviceUuid)) {
                builder.header("x-uuid", deviceUuid);
            }
            if (isAppVerEmpty) {
                builder.header("apkVer", appVersion);
            }
            return chain.proceed(builder.build());
        }
    }
}
