/*
 * Holds the shared state of a motion (position, target, start velocity and time, settle
 * thresholds) as protected fields that subclasses set, while startValue stays private behind its
 * setter. Callers query the motion only through the abstract methods, with durations in
 * milliseconds but times in seconds.
 */
package com.hihonor.gamecenter.fallback.core.base.animation.physics;

/**
 * A value moved by a physical model rather than by a fixed duration. Times are in seconds since
 * startTime; a negative time means now. Subclasses give the motion; the value counts as settled
 * once it stays within threshold of target.
 */
public abstract class PhysicsAnimation {
    /** Smallest step, in seconds times 1000, that a settle-time search still counts as progress. */
    protected static final float EPSILON = 0.001f;
    protected float position = 0.0f;
    protected float target = 0.0f;
    protected float startVelocity = 0.0f;
    protected long startTime = 0L;
    protected float threshold = 0.001f;
    protected float velocityThreshold = 0.001f;
    private float startValue = 0.0f;

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public float getStartValue() {
        return startValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public float getTarget() {
        return target;
    }

    /** Time the motion takes to settle, in milliseconds. */
    public abstract float getDuration();

    /**
     * t is in seconds, while getDuration is in milliseconds; PhysicsInterpolator divides by 1000
     * between them.
     */
    public abstract float getPositionAt(float t);

    public abstract float getVelocityAt(float t);

    public abstract float getAccelerationAt(float t);

    public abstract boolean isAtEquilibrium(float t);
}
