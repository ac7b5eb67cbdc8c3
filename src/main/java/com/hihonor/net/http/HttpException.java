package com.hihonor.net.http;

import java.util.Objects;

/**
 * Exception for an unexpected {@link Response2}.
 */
public class HttpException extends RuntimeException {
    /**
     * Runs before super(), so a null response fails here with "response == null". Otherwise the
     * message looks like "HTTP 404 Not Found".
     */
    private static String formatMessage(Response2<?> response) {
        Objects.requireNonNull(response, "response == null");
        return "HTTP " + response.code() + " " + response.message();
    }

    private final int code;
    private final String message;
    /**
     * Transient, so after deserialization response() returns null while code and message remain
     * available.
     */
    private final transient Response2<?> rawResponse;

    public HttpException(Response2<?> response) {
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
    public Response2<?> response() {
        return rawResponse;
    }
}
