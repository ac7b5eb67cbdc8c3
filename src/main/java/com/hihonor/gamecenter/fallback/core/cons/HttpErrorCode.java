/*
 * Holds the HTTP status codes the SDK treats as errors, plus a service-specific code and message
 * for empty config data. contains() checks a code against a fixed subset held in httpCodeArray.
 */
package com.hihonor.gamecenter.fallback.core.cons;

import com.hihonor.gamecenter.gcjointsdk.annotation.Keep;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

@Keep
public final class HttpErrorCode {

    @NotNull
    public static final HttpErrorCode INSTANCE = new HttpErrorCode();
    public static final int HTTP_CODE_400 = 400;
    public static final int HTTP_CODE_401 = 401;
    public static final int HTTP_CODE_403 = 403;
    public static final int HTTP_CODE_404 = 404;
    public static final int HTTP_CODE_405 = 405;
    public static final int HTTP_CODE_500 = 500;
    /**
     * 501 is left out of httpCodeArray, so contains(501) returns false.
     */
    public static final int SERVICE_RELEGATE = 501;
    public static final int HTTP_CODE_502 = 502;
    public static final int HTTP_CODE_503 = 503;
    public static final int HTTP_CODE_504 = 504;
    /**
     * Neither 599 nor 107008 is in httpCodeArray, so contains() returns false for both.
     */
    public static final int HTTP_CODE_SERVICE_NOT_SUPPORTED_599 = 599;
    public static final int HTTP_CODE_CONFIG_NO_DATA = 107008;

    @NotNull
    public static final String HTTP_MESSAGE_CONFIG_NO_DATA = "config data is empty";

    /**
     * contains() checks against this array; for example, contains(404) is true and contains(501)
     * is false.
     */
    @NotNull
    private static final int[] httpCodeArray = {HTTP_CODE_400, HTTP_CODE_401,
            HTTP_CODE_403, HTTP_CODE_404, HTTP_CODE_405, HTTP_CODE_500, HTTP_CODE_502,
            HTTP_CODE_503, HTTP_CODE_504};

    private HttpErrorCode() {
    }

    /**
     * Scans the nine-entry array in a linear pass through Kotlin's ArraysKt.contains.
     */
    public final boolean contains(int code) {
        return ArraysKt.contains(httpCodeArray, code);
    }
}
