/*
 * Reacts to game activity status changes reported by ActivityTracker. A game start asks the
 * account refresher to refresh. A game stop always forwards the run-invisible flag to
 * FallbackApiManager, and when the game is not running invisibly it first sets the refresher's
 * state to 1.
 */
package com.hihonor.gamecenter.fallback.init;

import android.app.Activity;

import app.activity.ActivityTracker;
import api.fallback.FallbackApiManager;
import api.fallback.refresh.AccountRefresher;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;

import org.jetbrains.annotations.NotNull;

public final class ActivityVisibilityListener implements ActivityTracker.ActivityStatusListener {
    /**
     * Package-private; JointDispatcher.init creates the instance it registers with
     * ActivityTracker.
     */
    ActivityVisibilityListener() {
    }

    @Override
    public void onGameStarted() {
        AccountRefresher.INSTANCE.getRefresher().refresh();
    }

    @Override
    public void onGameStopped(@NotNull Activity activity, boolean runInvisible) {
        // The refresher state changes only on a visible stop, but the RunInvisibleBean is sent in
        // both cases.
        if (!runInvisible) {
            AccountRefresher.INSTANCE.getRefresher().setState(1);
        }
        FallbackApiManager.INSTANCE.runBackgroundInvisible(new RunInvisibleBean(runInvisible));
    }
}
