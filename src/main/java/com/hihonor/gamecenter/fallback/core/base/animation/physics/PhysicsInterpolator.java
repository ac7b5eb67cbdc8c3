/*
 * Wraps a replaceable PhysicsAnimation and an optional FixedAnimation start. The animator calls
 * getInterpolation with each fraction, which becomes a time inside the settle duration and then a
 * normalized position. The self-typed parameter lets setAnimation return the subclass for
 * chaining.
 */
package com.hihonor.gamecenter.fallback.core.base.animation.physics;

import android.view.animation.Interpolator;

/**
 * Maps an animator's fraction onto a physics animation: the fraction runs over the time the
 * animation takes to settle, and the result is the value's progress from its start to its target.
 * The start animation gives the value the motion begins at.
 */
public abstract class PhysicsInterpolator<T extends PhysicsInterpolator<T>> implements Interpolator {
    private final FixedAnimation start;
    private PhysicsAnimation animation;

    protected PhysicsInterpolator(FixedAnimation start, PhysicsAnimation animation) {
        this.start = start;
        this.animation = animation;
    }

    public float getStartValue() {
        return start != null ? start.getStartValue() : 0.0f;
    }

    public PhysicsAnimation getAnimation() {
        return animation;
    }

    @SuppressWarnings("unchecked")
    public T setAnimation(PhysicsAnimation animation) {
        this.animation = animation;
        return (T) this;
    }

    public float getDurationMillis() {
        return animation != null ? animation.getDuration() : 0.0f;
    }

    @Override
    public float getInterpolation(float input) {
        if (animation == null) {
            return input;
        }
        float range = animation.getTarget() - animation.getStartValue();
        // A 400 ms settle time and fraction 0.5 ask for the position at 0.2 seconds.
        float value = animation.getPositionAt(input * getDurationMillis() / 1000.0f);
        // With start 0 and target 100, position 25 gives 0.25, and an overshoot past the target
        // gives more than 1; a zero range returns the input rather than dividing by zero.
        return range == 0.0f ? input : (value - animation.getStartValue()) / range;
    }
}
