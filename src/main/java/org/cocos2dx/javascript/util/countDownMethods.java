/*
 * Runs a per-second countdown on an Android CountDownTimer and reports each remaining value and
 * the end to one listener. currentCount is -1 when no countdown is active, both before the first
 * start and after stop or finish.
 */
package org.cocos2dx.javascript.util;

import android.os.CountDownTimer;
import android.util.Log;

public class countDownMethods {
    private static final String TAG = "countDownMethods";

    private CountDownTimer countDownTimer;
    private int currentCount = -1;
    private OnCountdownListener listener;

    // 获取当前倒计时剩余时间
    public int getCurrentCount() {
        return currentCount;
    }

    // 定义回调接口，用于通知调用者每秒倒计时的时间和结束
    public interface OnCountdownListener {
        void onCountdownUpdate(int seconds);
        void onCountdownFinished();
    }

    // 设置监听器，允许外部获取倒计时的秒数
    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    /**
     * 启动倒计时
     *
     * @param seconds 倒计时时间（秒）
     */
    public void startCountdown(int seconds) {
        // Starting again cancels the running timer, so only one countdown drives currentCount at a
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        currentCount = seconds;

        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Trace for seconds = 3: the call at the end of startCountdown reports 3, and each
                // tick lowers it to 2, 1, 0. A tick that reaches -1 cancels and reports finished;
                // otherwise onFinish forces -1 and reports it.
                currentCount--;
                Log.d(TAG, "Countdown: " + currentCount);

                // 每秒通知外部当前倒计时的时间
                if (listener != null) {
                    listener.onCountdownUpdate(currentCount);
                }

                // 倒计时结束前需要再次检查currentCount是否为-1
                if (currentCount == -1) {
                    cancel(); // 取消定时器
                    if (listener != null) {
                        listener.onCountdownFinished();
                    }
                }
            }

            @Override
            public void onFinish() {
                currentCount = -1;
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        };
        countDownTimer.start();

        // 启动时立即更新一次秒数
        if (listener != null) {
            listener.onCountdownUpdate(currentCount);
        }
    }

    // 停止倒计时
    public void stopCountdown() {
        // Stopping cancels quietly, so the listener gets no onCountdownFinished.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        currentCount = -1; // 重置倒计时
    }
}
