/*
 * Fluent wrapper around Android's CountDownTimer. Setters record the total time, the tick interval
 * and two optional listeners, and createTimer builds a TickTimer from whatever values are set at
 * that moment. start creates that timer only if none exists, so settings changed after the first
 * start or createTimer take effect only after another createTimer call. TickTimer forwards each
 * tick and the finish event to the listeners, skipping any that are null.
 */
package sdk.helper;

import android.os.CountDownTimer;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountDownBuilder {
    @Nullable
    private TickTimer timer;
    /**
     * Tick interval in milliseconds, 1000 unless changed; totalMillis stays 0 until setTotalTime.
     */
    private long tickMillis;
    
    @Nullable
    private TickListener tickListener;
    
    @Nullable
    private FinishListener finishListener;
    
    private long totalMillis;
    
    @NotNull
    public static final Companion Companion;
    
    public CountDownBuilder() {
        this.tickMillis = 1000L;
    }
    
    @NotNull
    public final CountDownBuilder setTickInterval(final long tickMillis) {
        this.tickMillis = tickMillis;
        return this;
    }
    
    @NotNull
    public final CountDownBuilder setTickListener(@Nullable final TickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }
    
    @NotNull
    public final CountDownBuilder setFinishListener(@Nullable final FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }
    
    /**
     * Any existing timer is cancelled and dropped before a new one is built, so this builder never
     * leaves an old timer counting. A non-positive interval is raised by 1000 ms, so 0 becomes
     * 1000.
     */
    public final void createTimer() {
        final TickTimer timer = this.timer;
        if (timer != null) {
            if (timer != null) {
                timer.cancel();
            }
            this.timer = null;
        }
        if (this.tickMillis <= 0L) {
            this.tickMillis += 1000L;
        }
        (this.timer = new TickTimer(this.totalMillis, this.tickMillis)).setTickListener(this.tickListener);
        final TickTimer timer2 = this.timer;
        if (timer2 != null) {
            timer2.setFinishListener(this.finishListener);
        }
    }
    
    /**
     * Calling start again restarts the same timer from its full total, because
     * CountDownTimer.start resets the countdown.
     */
    @NotNull
    public final CountDownBuilder start() {
        if (this.timer == null) {
            this.createTimer();
        }
        final CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.start();
        }
        return this;
    }
    
    @NotNull
    public final CountDownBuilder setTotalTime(final long totalMillis) {
        this.totalMillis = totalMillis;
        return this;
    }
    
    /**
     * Stops the callbacks but keeps the timer, so a later start reuses it with its original
     * settings.
     */
    public final void cancel() {
        final CountDownTimer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }
    
    static {
        Companion = new Companion(null);
    }
    
    /**
     * Has no members; the static Companion field only gives Kotlin callers a companion object.
     */
    public static final class Companion
    {
        private Companion() {
            super();
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
    
    /**
     * Each callback reads the current listener field, so listeners can be swapped at any time and
     * a null listener drops that event.
     */
    public static final class TickTimer extends CountDownTimer
    {
        @Nullable
        private TickListener tickListener;
        
        @Nullable
        private FinishListener finishListener;
        
        public TickTimer(final long n, final long n2) {
            super(n, n2);
        }
        
        public final void setTickListener(@Nullable final TickListener tickListener) {
            this.tickListener = tickListener;
        }
        
        public final void setFinishListener(@Nullable final FinishListener finishListener) {
            this.finishListener = finishListener;
        }
        
        @Override
        public void onFinish() {
            final FinishListener finishListener = this.finishListener;
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
        
        @Override
        public void onTick(final long n) {
            final TickListener tickListener = this.tickListener;
            if (tickListener != null) {
                tickListener.onTick(n);
            }
        }
    }
    
    public interface FinishListener
    {
        void onFinish();
    }
    
    public interface TickListener
    {
        /**
         * Receives the milliseconds left until finish, as passed by CountDownTimer.onTick.
         */
        void onTick(final long p0);
    }
}
