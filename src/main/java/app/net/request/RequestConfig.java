/*
 * Mutable holder for a client's base URL, token, timeout, log level and Android context, filled by
 * setters and read back by getters.
 */
package app.net.request;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor.Level;

public class RequestConfig {

    private String token;

    private long timeout;

    /**
     * Starts as "" so that the first setBaseUrl call has a value to compare against.
     */
    private String baseUrl = "";

    private Level interceptor;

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

    public void setInterceptor(Level interceptor) {
        this.interceptor = interceptor;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setBaseUrl(String baseUrl) {
        // A value equal when case is ignored keeps the stored one, so a stored "Api" stays "Api"
        // when "API" is set.
        if (this.baseUrl.equalsIgnoreCase(baseUrl)) {
            return;
        }
        this.baseUrl = baseUrl;
    }

    public long getTimeout() {
        return timeout;
    }

    public Level getInterceptor() {
        return interceptor;
    }

    public Context getContext() {
        return context;
    }
}
