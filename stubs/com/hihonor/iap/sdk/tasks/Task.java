/* Stand-in for the platform billing client library (not available here): answers unpaid. */
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

import java.util.function.Consumer;

/** A finished billing call: its result or its error, handed to listeners added before or after. */
public final class Task<T> {
    private final T result;
    private final ApiException exception;

    public Task(T result, ApiException exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(Consumer<T> listener) {
        if (exception == null) {
            listener.accept(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(Consumer<Exception> listener) {
        if (exception != null) {
            listener.accept(exception);
        }
        return this;
    }
}
