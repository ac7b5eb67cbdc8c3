package app.net.request;

import android.content.Context;

import c.f.e.a.a.j0.a_2;

public class RequestConfig {

    private String token;

    private long timeout;

    /**
     * Starts empty rather than null so setBaseUrl can compare against it before any value is set.
     */
    private String baseUrl = "";

    private a_2.a_3 interceptor;

    private Context context;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInterceptor(a_2.a_3 interceptor) {
        this.interceptor = interceptor;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setBaseUrl(String baseUrl) {
        if (this.baseUrl.equalsIgnoreCase(baseUrl)) {
            return;
        }
        this.baseUrl = baseUrl;
    }

    public long getTimeout() {
        return timeout;
    }

    public a_2.a_3 getInterceptor() {
        return interceptor;
    }

    public Context getContext() {
        return context;
    }
}
