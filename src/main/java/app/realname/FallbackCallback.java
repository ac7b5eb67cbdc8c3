package app.realname;

/**
 * A success-only hook that GameOverDialogHandler passes to RealNameAuth.
 */
public interface FallbackCallback {
    void onSuccess();
}
