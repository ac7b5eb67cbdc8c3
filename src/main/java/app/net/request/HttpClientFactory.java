package app.net.request;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.AppVersionUtil;
import app.crypto.CryptoLog;
import app.crypto.CryptoStore;

import c.f.e.a.a.a0;
import c.f.e.a.a.h0;
import c.f.e.a.a.j;
import c.f.e.a.a.q;

import com.hihonor.net.sgcgc2.s;

import java.io.IOException;

public class HttpClientFactory {

    /**
     * The header interceptor is always added; the logging interceptor only when a non-null one is
     * given.
     */
    public static s createClient(Context context, String baseUrl, String token, c.f.e.a.a.j0.a_2.a_3 interceptor) {
        j.a_2 clientBuilder = new j.a_2().g(new HeaderInterceptor(context, token));
        if (interceptor != null) {
            c.f.e.a.a.j0.a_2 logging = new c.f.e.a.a.j0.a_2(msg -> logMessage(msg));
            logging.b(interceptor);
            clientBuilder.o(logging);
        }
        // Built from the client assembled above, so every request from this client passes through
        // its interceptors.
        return new s.b_2().f(baseUrl).a(clientBuilder.e()).d(com.hihonor.net.sgcgc2.c.a.a_2.f()).g();
    }

    private static void logMessage(String message) {
        CryptoLog.logDebug("[BuiltInHttpClient] " + message);
    }

    public static class HeaderInterceptor implements a0 {
        private String appVersion;
        private String deviceId;

        public HeaderInterceptor(Context context, String deviceId) {
            // Read once at construction, so later changes to the version are not picked up by this
            // instance.
            appVersion = "" + AppVersionUtil.getAppVersion(context);
            this.deviceId = deviceId;
        }

        @Override
        public h0 a(a0.a_2 chain) throws IOException {
            q request = chain.a();
            // Falls back to the stored device UUID when none was given
            String deviceUuid = TextUtils.isEmpty(deviceId) ? CryptoStore.getDeviceUuid() : deviceId;
            q.a_2 builder = request.c();
            // Checked on the incoming request so a caller-set apkVer is kept and only a missing or
            // empty one is filled.
            boolean isAppVerEmpty = TextUtils.isEmpty(request.a("apkVer"));
            // An empty UUID from both sources means no x-uuid header is sent at all.
            if (!TextUtils.isEmpty(deviceUuid)) {
                builder.j("x-uuid", deviceUuid);
            }
            if (isAppVerEmpty) {
                builder.j("apkVer", appVersion);
            }
            return chain.a(builder.h());
        }
    }
}
