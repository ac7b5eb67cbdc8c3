/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.framework.data;

public class ApiException extends Exception {
    public int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
