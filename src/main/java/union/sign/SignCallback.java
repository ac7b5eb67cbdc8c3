/*
 * Result callback for a signing request: an error code, or success.
 */
package union.sign;

public interface SignCallback {
    void onError(int code);

    void onSuccess();
}
