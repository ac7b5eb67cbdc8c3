/*
 * Unchecked, so it passes through callers without any throws clause, and it keeps the underlying
 * cause.
 */
package device.security;

/**
 * Raised when no secure random generator can be set up.
 */
public class RandomInitException extends RuntimeException {
    public RandomInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
