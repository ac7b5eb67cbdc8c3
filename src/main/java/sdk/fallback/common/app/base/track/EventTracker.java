/*
 * Both getters return final fields fixed at true, so every caller sees both dialog kinds allowed.
 */
package sdk.fallback.common.app.base.track;

/**
 * A session's switches for the activity dialogs: the floating activity dialog (isEnabled) and the
 * activity pop-ups after login (isAllowDialog). Both are on; nothing in the tree turns them off.
 */
public final class EventTracker {
    private final boolean enabled = true;
    private final boolean allowDialog = true;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAllowDialog() {
        return allowDialog;
    }
}
