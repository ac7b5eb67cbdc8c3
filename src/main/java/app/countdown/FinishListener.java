/*
 * When the countdown ends, logs it, shows the game-over dialog using the application context, then
 * cancels and clears CountdownManager's shared timer so a later startCountdown starts from an
 * empty field.
 */
package app.countdown;

import app.activity.ApiManager;
import app.activity.AppContextHolder;
import sdk.helper.CountDownBuilder;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

public final class FinishListener implements CountDownBuilder.FinishListener {

    FinishListener() {
    }

    @Override
    public void onFinish() {
        SDKLog.INSTANCE.i(CountdownManager.getTag(), "time Finish");

        ApiManager.INSTANCE.showGameOverDialog(AppContextHolder.instance.getAppContext());
        CountDownBuilder countDownBuilder2 = CountdownManager.getTimer();
        if (countDownBuilder2 != null) {
            countDownBuilder2.cancel();
        }
        CountdownManager.setTimer(null);
    }
}
