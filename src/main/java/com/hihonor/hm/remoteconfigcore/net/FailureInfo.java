/*
 * Value that describes one failed fetch; every field except the HTTP code is fixed at
 * construction.
 */
package com.hihonor.hm.remoteconfigcore.net;

/**
 * Why a fetch failed: the HTTP code, the server's status code and message, and the exception if
 * any.
 */
public class FailureInfo {
    /**
     * The only mutable field: setHttpCode can overwrite it after construction, and getHttpCode
     * then returns the new value.
     */
    private int httpCode;
    private final int statusCode;
    private final String message;
    private final Throwable throwable;

    /**
     * No argument is checked; a null message or throwable is stored as is.
     */
    public FailureInfo(int httpCode, int statusCode, String message, Throwable throwable) {
        this.httpCode = httpCode;
        this.statusCode = statusCode;
        this.message = message;
        this.throwable = throwable;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
