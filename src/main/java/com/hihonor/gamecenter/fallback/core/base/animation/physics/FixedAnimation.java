/*
 * Answers every query with a constant: the position stays at the start value, while velocity,
 * acceleration and duration are 0.
 */
package com.hihonor.gamecenter.fallback.core.base.animation.physics;

/** A value at rest: it stays where it starts, so it is settled from the first moment. */
public class FixedAnimation extends PhysicsAnimation {
    public FixedAnimation(float value) {
        setStartValue(value);
        // Start value, position and target all equal value, so as PhysicsInterpolator's animation
        // the range is 0 and the fraction passes through unchanged.
        position = target = value;
    }

    @Override
    public float getDuration() {
        return 0.0f;
    }

    @Override
    public float getPositionAt(float t) {
        return position;
    }

    @Override
    public float getVelocityAt(float t) {
        return 0.0f;
    }

    @Override
    public float getAccelerationAt(float t) {
        return 0.0f;
    }

    @Override
    public boolean isAtEquilibrium(float t) {
        return true;
    }
}
