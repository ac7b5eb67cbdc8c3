/*
 * Keeps one shared countdown timer in a static field and replaces it on each startCountdown call.
 * The tick and finish listeners in this package read the tag and timer through the static
 * accessors, and the finish listener clears the field when time runs out.
 */
package app.countdown;

import sdk.helper.CountDownBuilder;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountdownManager {

    @NotNull
    public static final CountdownManager INSTANCE = new CountdownManager();

    private static final String TAG = CountdownManager.class.getSimpleName();
    @Nullable
    private static CountDownBuilder timer;

    private CountdownManager() {
    }

    public static final String getTag() {
        return TAG;
    }

    public static final void setTimer(CountDownBuilder timer) {
        CountdownManager.timer = timer;
    }

    public static final CountDownBuilder getTimer() {
        return timer;
    }

    public final void startCountdown(long countDownTime) {
        SDKLog.INSTANCE.d(TAG, "countDownTime is time =" + countDownTime);
        //开启倒计时
        CountDownBuilder countDownBuilder = timer;
        // The previous timer is cancelled before the field is overwritten, so an older countdown
        // stops before its replacement is stored.
        if (countDownBuilder != null) {
            countDownBuilder.cancel();
        }
        // The argument is multiplied by 1000 against a tick of 1000, so 30 gives a total of 30000
        // and 30 ticks.
        timer = new CountDownBuilder()
                .setTotalTime(countDownTime * 1000)
                .setTickInterval(1000L)
                .setTickListener(new TickListener())
                .setFinishListener(new FinishListener())
                .start();
    }
}
