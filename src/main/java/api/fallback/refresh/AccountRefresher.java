/*
 * Reuses the parent's heartbeat loop unchanged and only redirects each beat to FallbackApiManager.
 */
package api.fallback.refresh;

import api.fallback.FallbackApiManager;

import app.activity.AppContextHolder;
import app.activity.remote.RemoteStatusManager;

/** The play-session heartbeat of RemoteStatusManager, sent to the in-process fallback core. */
public final class AccountRefresher extends RemoteStatusManager {
    /**
     * A separate object from RemoteStatusManager.INSTANCE, with its own handler, running flag and
     * state.
     */
    public static final AccountRefresher INSTANCE = new AccountRefresher();
    public static final AccountRefresher Companion = INSTANCE;

    public static AccountRefresher getInstance() {
        return INSTANCE;
    }

    @Override
    protected void send(int type) {
        FallbackApiManager.INSTANCE.heartbeat(AppContextHolder.instance.getAppContext(), type);
    }
}
