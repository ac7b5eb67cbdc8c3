/*
 * Logs each countdown tick under CountdownManager's tag, with the remaining time divided by 1000,
 * so 4500 logs 4.
 */
package app.countdown;

import sdk.helper.CountDownBuilder;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

public final class TickListener implements CountDownBuilder.TickListener {

    TickListener() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SDKLog.INSTANCE.d(CountdownManager.getTag(), ">>>>>>==" + (millisUntilFinished / 1000));
    }
}
