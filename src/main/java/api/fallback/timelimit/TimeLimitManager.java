/*
 * Keeps at most one play-time countdown: each update cancels the old one under the class lock and
 * starts a fresh one, and that countdown's finish clears the field before the dialog is shown.
 */
package api.fallback.timelimit;

import api.fallback.FallbackApiManager;
import app.activity.AppContextHolder;
import sdk.helper.CountDownBuilder;

/**
 * The fallback route's play-time limit: a new remaining time replaces the running countdown, and
 * when it runs out the core shows its game-over dialog.
 */
public final class TimeLimitManager {
    private static CountDownBuilder timer;

    private TimeLimitManager() {
    }

    public static synchronized void updateRemainSeconds(long remainSeconds) {
        if (timer != null) {
            timer.cancel();
        }
        // Seconds become milliseconds, so 90 gives a 90000 ms countdown with a tick every 1000 ms.
        timer = new CountDownBuilder()
                .setTotalTime(remainSeconds * 1000)
                .setTickInterval(1000L)
                .setFinishListener(() -> {
                    // Cleared first so that a later update finds no timer to cancel.
                    timer = null;
                    FallbackApiManager.INSTANCE.showGameOverDialog(AppContextHolder.instance.getAppContext());
                })
                .start();
    }
}
