package com.hihonor.net.http;

import java.util.Objects;

import retrofit2.Response;

/**
 * Exception for an unexpected {@link Response}.
 */
public class HttpException extends RuntimeException {
    /**
     * Runs before super(), so a null response fails here with "response == null". Otherwise the
     * message looks like "HTTP 404 Not Found".
     */
    private static String formatMessage(Response<?> response) {
        Objects.requireNonNull(response, "response == null");
        return "HTTP " + response.code() + " " + response.message();
    }

    private final int code;
    private final String message;
    /**
     * Transient, so after deserialization response() returns null while code and message remain
     * available.
     */
    private final transient Response<?> rawResponse;

    public HttpException(Response<?> response) {
        super(formatMessage(response));
        code = response.code();
        message = response.message();
        this.rawResponse = response;
    }

    /**
     * HTTP status code.
     */
    public int code() {
        return code;
    }

    /**
     * HTTP status message or null if unknown.
     */
    public String message() {
        return message;
    }

    /**
     * The full HTTP response. This may be null if the exception was serialized.
     */
    public Response<?> response() {
        return rawResponse;
    }
}
