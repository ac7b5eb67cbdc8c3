/*
 * Outcome of signing: the user disagreed, an error occurred with a code, or it succeeded.
 */
package union.sign;

public interface SignListener {
    void onDisagreed();

    void onError(int errorCode);

    void onSuccess();
}
