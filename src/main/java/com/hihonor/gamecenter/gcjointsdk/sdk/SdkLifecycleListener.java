/*
 * Activity status listener registered by registerLifecycle. It tells RemoteStatusManager when the
 * game starts and, when the game stops, chooses between keeping the activity alive in the
 * background or releasing those resources. It then reports the stop mode to ApiManager.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.app.Activity;

import app.activity.ApiManager;
import app.activity.ActivityTracker;
import app.activity.remote.RemoteStatusManager;
import app.keep.KeepAliveHelper;

import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;

import org.jetbrains.annotations.NotNull;

public final class SdkLifecycleListener implements
        ActivityTracker.ActivityStatusListener {
    SdkLifecycleListener() {
    }

    @Override
    public void onGameStarted() {
        RemoteStatusManager.Companion.getInstance()
                .onStarted();
    }

    @Override
    public void onGameStopped(@NotNull Activity activity,
            boolean runInvisible) {
        // A normal stop sets remote state 1 and keeps the activity alive in the background. An
        // invisible-run stop releases the keep-alive resources instead. Both paths notify
        // ApiManager.
        if (!runInvisible) {
            RemoteStatusManager.Companion.getInstance()
                    .setState(1);
            KeepAliveHelper.INSTANCE
                    .keepInBackground(activity);
        } else {
            KeepAliveHelper.INSTANCE
                    .releaseKeepResources();
        }
        ApiManager.INSTANCE
                .runInvisible(new RunInvisibleBean(runInvisible));
    }
}
