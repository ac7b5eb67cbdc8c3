/*
 * Models a damped spring with mass, stiffness and damping that moves from a start value toward a
 * target, and samples position, velocity, acceleration and settle time from a closed-form curve.
 * solveCurve picks one of three curve classes from the sign of damping² − 4·mass·stiffness. Each
 * curve describes displacement from the target and solves its settle time in its own constructor
 * through solveRoot or solveSettleTime. The outer object holds target, position, start velocity
 * and start time, fields set through the PhysicsAnimation base. configure and animateTo replace
 * the curve with one solved from the state at the moment of the call. Query methods given a
 * negative time use the elapsed real time since startTime.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.os.SystemClock;

import com.hihonor.gamecenter.fallback.core.base.animation.physics.PhysicsAnimation;

import java.math.BigDecimal;

/**
 * A physics-based animation that simulates a virtual spring to animate a value. Rather than
 * setting properties like duration for a predetermined animation, a physics animation fine-tunes a
 * default spring configuration to model an animation after real-world motion.
 * A spring, when released, will start from its current position, accelerating as it springs toward
 * a final position, and oscillating around that position until it eventually comes to rest.
 * */
public class SpringAnimation extends PhysicsAnimation {
    /**
     * Exactly 1/1000 = 0.001, computed in BigDecimal and then narrowed to float.
     */
    public static final float MILLIS_TO_SECONDS = (new BigDecimal("1")).divide(new BigDecimal("1000")).floatValue();
    /**
     * Defaults before clamping; the constructor and configure overwrite all three.
     */
    private float mass = 1.0f;
    private float stiffness = 800.0f;
    private float damping = 15.0f;
    private SpringCurve curve;
    /**
     * Every caller passes eps = 0, which makes this a plain value > compareTo.
     */
    public boolean isAbove(float value, float compareTo,
                            float eps) {
        return value > compareTo - eps;
    }

    /**
     * Every caller passes eps = 0, which makes this a plain value < compareTo.
     */
    public boolean isBelow(float value, float compareTo,
                            float eps) {
        return value < compareTo - eps;
    }

    /**
     * Open interval (compareTo − eps, compareTo + eps); a value exactly on an edge is outside it.
     */
    private boolean isWithinRange(float value, float compareTo,
                                  float eps) {
        return value > compareTo - eps && value < compareTo + eps;
    }

    private boolean isNearZero(float value, float eps) {
        return isWithinRange(value, 0f, eps);
    }

    /**
     * Stiffness is clamped to [1, 999] and damping to [1, 99], so 1500 becomes 999. With no curve
     * yet, position, velocity and acceleration queries return 0 until configure, animateTo or
     * reset installs one.
     */
    public SpringAnimation(float stiffness, float damping,float startValue) {
        super.setStartValue(startValue);
        mass = 1.0f;
        this.stiffness = Math.min(Math.max(1.0f, stiffness), 999.0f);
        this.damping = Math.min(Math.max(1.0f, damping), 99.0f);
        this.curve = null;
        position = target = startVelocity = 0.0f;
        startTime = 0;
    }

    @Override
    public float getDuration() {
        // The curve's duration is in seconds, and −1 means the settle-time search did not
        // converge; that case maps to 500 ms, while 0.35 s maps to 350 ms.
        float t = curve.getDuration();
        if (Float.compare(t, -1.0f) == 0)
            return 500.0f;
        return t * 1000.0f;
    }

    @Override
    public float getPositionAt(float t) {
        // A negative t means now: the milliseconds since startTime, converted to seconds.
        if (t < 0f) {
            t = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0);
        }
        // Curves give displacement from the target, so the target is added back: target 1 and a
        // curve value of −0.2 give 0.8.
        return (curve != null) ? target + curve.getPositionAt(t) : 0f;
    }

    @Override
    public float getVelocityAt(float t) {
        if (t < 0f) {
            t = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0);
        }
        return (curve != null) ? curve.getVelocityAt(t) : 0f;
    }
    @Override
    public float getAccelerationAt(float t) {
        if (t < 0f) {
            t = (float) ((SystemClock.elapsedRealtime() - startTime) / 1000.0);
        }
        return (curve != null) ? curve.getAccelerationAt(t) : 0f;
    }
    @Override
    public boolean isAtEquilibrium(float t) {
        if (t < 0f)
            t = (SystemClock.elapsedRealtime() - this.getStartTime()) / 1000.0f;
        // At rest only when the position is within threshold of the target and the velocity is
        // within threshold of zero.
        return isWithinRange(getPositionAt(t), target, threshold) && isNearZero(getVelocityAt(t), threshold);
    }

    /**
     * Solves the spring equation for the given initial state.
     *
     * @param position displacement
     * @param velocity displacement per second
     * @return A curve {@code c(t)}.
     */
    public SpringCurve solveCurve(float position, float velocity) {
        // The discriminant damping² − 4·mass·stiffness picks the regime. With the defaults 15, 1
        // and 800, 225 − 3200 < 0, so the spring is underdamped with freq = √2975 / 2 ≈ 27.27 and
        // decay = −7.5.
        float powDamping = damping * damping;
        float powStiffness = 4.0f * mass * stiffness;
        float criticallyDamping = powDamping - powStiffness;
        // Float.compare is exact, so the critical branch runs only when both sides are bit-for-bit
        // equal.
        final int zeta = Float.compare(powDamping, powStiffness);
        if (zeta == 0) {
            // Critically damped
            float r = -damping / (mass * 2.0f);
            // A double root r = −damping / (2·mass), with c1 equal to the starting displacement.
            float c1 = position;
            // c2 is chosen so that c'(0) = r·c1 + c2 matches the given velocity.
            float c2 = velocity - r * position;
            return new CriticallyDampedCurve(c1, c2, r);
        } else if (zeta > 0) {
            // Overdamped system.
            float r1 = (float) ((-damping - Math.sqrt(criticallyDamping)) / (2.0f * mass));
            float r2 = (float) ((-damping + Math.sqrt(criticallyDamping)) / (2.0f * mass));
            // Solves c1 + c2 = position and r1·c1 + r2·c2 = velocity for the two weights.
            float c2 = (velocity - r1 * position) / (r2 - r1);
            float c1 = position - c2;
            return new OverdampedCurve(c1, c2, r1, r2);
        } else {
            // Underdamped system.
            float freq = (float) (Math.sqrt(-criticallyDamping) / (2.0f * mass));
            float decay = -damping / (2.0f * mass);
            float c1 = position;
            // c2 makes c'(0) = decay·c1 + freq·c2 equal to the given velocity.
            float c2 = (velocity - decay * position) / freq;
            return new UnderdampedCurve(c1, c2, freq, decay);
        }
    }

    public SpringAnimation configure(float mass, float stiffness, float damping, float finalPosition) {
        // finalPosition is only stored as the start value here; target is left unchanged.
        super.setStartValue(finalPosition);
        // The mass clamp is min(max(1, m), 1), so mass is always set to 1.0 whatever is passed.
        this.mass = Math.min(Math.max(1.0f, mass), 1.0f);
        this.stiffness = Math.min(Math.max(1.0f, stiffness), 999.0f);
        this.damping = Math.min(Math.max(1.0f, damping), 99.0f);
        // The position and velocity must be sampled now, before the curve and startTime are
        // replaced, because these calls read the old curve and the old startTime.
        this.position = getPositionAt(-1f);
        this.startVelocity = getVelocityAt(-1f);
        curve = solveCurve(this.position - this.target, startVelocity);
        startTime = SystemClock.elapsedRealtime();
        return this;
    }

    public SpringAnimation restart(float finalPosition) {
        return configure(this.mass, this.stiffness, this.damping, finalPosition);
    }

    public SpringAnimation animateTo(float finalPosition, float initialSpeed, long startMillis) {
        // Target and speed are clamped to ±99999.
        finalPosition = Math.min(99999.0f, Math.max(-99999.0f, finalPosition));
        initialSpeed = Math.min(99999.0f, Math.max(-99999.0f, initialSpeed));
        if (startMillis <= 0)
            startMillis = SystemClock.elapsedRealtime();
        // Asking for the same target with no speed keeps the running curve untouched.
        if (finalPosition == target && isNearZero(initialSpeed, threshold)) {
            return this;
        }
        float velocity = initialSpeed;
        float startValue = target;
        if (curve != null) {
            // With no speed given, the old curve's velocity at startMillis is carried over, so the
            // motion stays continuous when retargeting mid-flight.
            if (isNearZero(initialSpeed, threshold))
                initialSpeed = curve.getVelocityAt((startMillis - startTime) / 1000f);
            float value = curve.getPositionAt((startMillis - startTime) / 1000f);
            velocity = isNearZero(initialSpeed, threshold) ? 0f : initialSpeed;
            if (isNearZero(value, threshold))
                value = 0f;
            // This is the absolute position at startMillis, with a sub-threshold displacement
            // snapped onto the old target.
            startValue = target + value;
            // Already at the new target and at rest, so no new curve is needed.
            if (isNearZero(startValue - finalPosition, threshold) && isNearZero(velocity, threshold))
                return this;
        }
        target = finalPosition;
        position = startValue;
        startVelocity = velocity;
        // The curve is built in displacement from the new target, so starting at 0 and heading to
        // 1 solves from −1.
        curve = solveCurve(startValue - finalPosition, velocity);
        startTime = startMillis;
        return this;
    }

    public float getPeakValue() {
        // This is the peak of the displacement curve, not an absolute position.
        return (curve != null) ? curve.getPeakValue() : 0f;
    }

    public SpringAnimation reset(float startVelocity) {
        // min(0, max(0, x)) is 0 for every finite input, so the target becomes 0 and the
        // ConstantCurve holds the position there.
        float velocity = Math.min(0f, Math.max(0f, startVelocity));
        startTime = SystemClock.elapsedRealtime();
        position = 0f;
        target = velocity;
        this.startVelocity = 0f;
        curve = new ConstantCurve();
        return this;
    }

    /**
     * Base class of a non-interpolated curve for spring.
     */
    public abstract class SpringCurve {
        // Sampled positions
        private float[] samples = new float[17];

        /**
         * Holds the last values computed by the subclasses. Inside the curve classes, position and
         * velocity name these fields, not the outer animation's fields. The samples array holds 17
         * positions taken at 16 equal steps, filled by solveSettleTime and read by
         * interpolateCrossing.
         */
        protected float position = 0.0f;
        protected float velocity = 0.0f;
        protected float acceleration = 0.0f;
        protected float solvedTime = 0.0f;

        protected SpringCurve() {
        }

        /**
         * Returns the linearly-interpolated time for the point where the curve, sampled from
         * start to end, crosses the target threshold.
         *
         * @param threshold Point to use to check if the curve has settled.
         * @param start     The beginning of the sampling region.
         * @param end       The end of the sampling region.
         * @return The time where the curve crosses the threshold.
         */
        private float interpolateCrossing(float threshold,
                                  float start, float end) {
            // The velocity at the midpoint picks the direction. A rising curve looks for the first
            // sample at or above the threshold, a falling one for the first at or below it, and
            // the time is interpolated linearly inside that step. For example, start 0, end 1.6,
            // step 0.1, samples[2] = 0.3, samples[3] = 0.5 and threshold 0.4 give 0 + (2 +
            // 0.1/0.2)·0.1 = 0.25. With no crossing it returns end.
            float step = (end - start) / 16.0f;
            float value = getVelocityAt(
                    (new BigDecimal(end + start)).divide(new BigDecimal("2"))
                            .floatValue());
            boolean flag = value > 0.0f;
            for (int i = 1; i < 17; i++) {
                float mt = samples[i] - samples[i - 1];
                if (flag && samples[i] >= threshold) {
                    if (mt == 0f) {
                        return start + (i - 1) * step;
                    }
                    //线性插值
                    return start + ((i - 1) + (threshold - samples[i - 1]) / mt) * step;
                }
                if (!flag && samples[i] <= threshold) {
                    if (mt == 0f) {
                        return start + (i - 1) * step;
                    }
                    //线性插值
                    return start + (i - (samples[i] - threshold) / mt) * step;
                }
            }
            return end;
        }

        /**
         * Helper to converge on the time of the curve where it settles. Starts from the hint
         * {@code t}, falling back to {@code range} when the hint is invalid, and stores the
         * result in {@code solvedTime} (-1 if it does not converge).
         *
         * @param range lower bound and fallback start of the search
         * @param t     A hint for the settle time.
         */
        protected void solveRoot(float range, float t) {
            // Phase one, run only for a finite, non-negative hint: while |c(t)| < threshold, t
            // moves halfway toward range. After 1000 tries the last t is accepted as it is.
            int i = 0;
            if (!(t < 0f) && !Float.isInfinite(t) && !Float.isNaN(t)) {
                float value = getPositionAt(t);
                int j = 0;
                while (isBelow(Math.abs(value), threshold, 0f)) {
                    j++;
                    if (j > 999.0f)
                        break;
                    t = (t + range) / 2.0f;
                    value = getPositionAt(t);
                }
                if (j > 999.0f) {
                    solvedTime = t;
                    return;
                }
                // The Newton search below starts from the hint once |c(t)| has reached the
                // threshold.
                range = t;
            }

            float value = getPositionAt(range);
            float velocity = getVelocityAt(range);
            // Phase two is Newton's method on c(t), which stops once |c| ≤ threshold. A step that
            // lands below zero or on NaN or infinity gives 0, and 1000 steps without stopping give
            // −1.
            while (isAbove(Math.abs(value), threshold, 0f)) {
                i++;
                if (i > 999.0f)
                    break;
                range -= value / velocity;
                if (range < 0f || Float.isNaN(range) || Float.isInfinite(range)) {
                    solvedTime = 0.0f;
                    return;
                }
                value = getPositionAt(range);
                velocity = getVelocityAt(range);
            }

            if (i > 999.0f) {
                solvedTime = -1f;
                return;
            }

            solvedTime = range;
        }

        /**
         * Returns the time at which the absolute value of the curve meets a threshold. The curve
         * should be zero after this time.
         *
         * @param start The beginning of the sampling region.
         * @param end   The end of the sampling region
         * @return The time which the absolute value of the curve crosses the threshold.
         */
        protected float solveSettleTime(float start, float end) {
            // The range is sampled at 17 points, and the scan looks for the first adjacent pair
            // lying on opposite sides of +threshold or of −threshold. If there is none, start is
            // returned.
            float step = (end - start) / 16.0f;
            float th = threshold;
            for (int i = 0; i < 17; i++) {
                samples[i] = getPositionAt(i * step + start);
            }
            boolean ok = true;
            int i = 1;
            while (true) {
                if (i >= 17) {
                    ok = false;
                    break;
                }
                if ((samples[i - 1] - threshold) * (samples[i] - threshold) < 0) {
                    th = threshold;
                    break;
                }
                // A negative or NaN product means the pair straddles −threshold, so the crossing
                // is sought at the negative edge.
                if (!((samples[i - 1] + threshold) * (samples[i] + threshold) >= 0)) {
                    th = -threshold;
                    break;
                }
                i++;
            }
            if (!ok)
                return start;
            float newEnd = interpolateCrossing(th, start, end);
            // end keeps shrinking to the interpolated crossing while the position there stays
            // inside the band and end moves by at least EPSILON/1000; the range is resampled each
            // round.
            while (true) {
                float newEnd2 = end;
                end = newEnd;
                if (!(Math.abs(getPositionAt(end)) < threshold) ||
                        !(newEnd2 - end >= EPSILON / 1000.0f))
                    break;
                step = (end - start) / 16.0f;
                for (int k = 0; k < 17; k++)
                    samples[k] = getPositionAt(k * step + start);
                newEnd = interpolateCrossing(th, start, end);
            }
            float value = getPositionAt(end);
            float velocity = getVelocityAt(end);
            float j = 0.0f;
            // Newton refinement from the narrowed end; 1000 iterations without leaving the loop
            // yield −1 through checkIterations.
            while (isAbove(Math.abs(value), threshold, 0f)) {
                j++;
                if (j > 999.0f)
                    break;
                end = end - value / velocity;
                value = getPositionAt(end);
                velocity = getVelocityAt(end);
            }
            return checkIterations(j, end);
        }

        /**
         * −1 is the non-convergence marker that getDuration maps to 500 ms.
         */
        private float checkIterations(float i, float end) {
            if (i > 999.0f) {
                return -1f;
            }
            return end;
        }

        protected abstract float getDuration();

        protected abstract float getPositionAt(float t);

        protected abstract float getVelocityAt(float t);

        protected abstract float getPeakValue();

        protected abstract float getAccelerationAt(float t);
    }

    /**
     * Wrapper class for a non-interpolated curve for spring.
     */
    public class CriticallyDampedCurve extends SpringCurve {
        float offset;
        float slope;
        float rate;

        /**
         * Constructs a curve {@code c(t)}, where { c(t) = (c1 + c2 t)e^(rt) }.
         *
         * @param offset the coefficient {@code c1} (displacement).
         * @param slope the coefficient {@code c2}.
         * @param rate the rate of decay
         */
        CriticallyDampedCurve(float offset, float slope,
                              float rate) {
            this.offset = offset;
            this.slope = slope;
            this.rate = rate;
            solveTiming();
        }

        @Override
        protected float getDuration() {
            return solvedTime;
        }

        @Override
        public float getPositionAt(float t) {
            float value;
            // c(t) = (c1 + c2·t)·e^(r·t); the result is also cached in position.
            position = (value = (float) ((offset + slope * t) * Math.pow(Math.E, rate * t)));
            return value;
        }

        @Override
        public float getVelocityAt(float t) {
            float exp = (float) Math.pow(Math.E, rate * t);
            velocity = rate * (offset + t * slope) * exp + slope * exp;
            return velocity;
        }

        @Override
        protected float getPeakValue() {
            // The peak is where c'(t) = 0, r·(c1 + c2·t) + c2 = 0, which gives t = −(c1 +
            // c2/r)/c2. A negative or infinite time is clamped to 0.
            float range = -(offset + slope / rate) / slope;
            if (range < 0.0f || Float.isInfinite(range))
                range = 0.0f;
            return getPositionAt(range);
        }

        @Override
        public float getAccelerationAt(float t) {
            float exp = (float) Math.pow(Math.E, rate * t);
            // c''(t) = r²·(c1 + c2·t)·e^(rt) + 2·r·c2·e^(rt).
            acceleration = rate * rate * (offset + t * slope) * exp + slope * 2.0f * rate * exp;
            return acceleration;
        }

        protected final void solveTiming() {
            // The hint is the inflection point where c''(t) = 0, t = −(c1 + 2·c2/r)/c2, and the
            // search uses 0 as its lower bound.
            solveRoot(0f, -(2.0f * slope / rate + offset) / slope);
        }
    }

    /**
     * Wrapper class for a non-interpolated curve for spring.
     */
    public class OverdampedCurve extends SpringCurve {
        float weightA;
        float weightB;
        float rateA;
        float rateB;

        /**
         * Constructs a curve {@code c(t)}, where { c(t) = A e^(r1 t) + B e^(r2 t)}.
         * Requires: {@code damping * damping > 4 * mass * stiffness}
         * (damping ratio > 1).
         *
         * @param a  The coefficient {@code A}.
         * @param b  The coefficient {@code B}.
         * @param ra The constant coefficient {@code r1}.
         * @param rb The constant coefficient {@code r2}.
         */
        OverdampedCurve(float a, float b, float ra, float rb) {
            this.weightA = a;
            this.weightB = b;
            this.rateA = ra;
            this.rateB = rb;
            solveTiming();
        }

        @Override
        protected float getDuration() {
            return solvedTime;
        }

        @Override
        public float getPositionAt(float t) {
            float value;
            position = (value = this.weightA * (float) Math.pow(Math.E, this.rateA * t) + this.weightB * (float) Math.pow(Math.E, this.rateB * t));
            return value;
        }

        @Override
        public float getVelocityAt(float t) {
            float value;
            velocity = (value = this.weightA * this.rateA * (float) Math.pow(Math.E, this.rateA * t) +
                    this.weightB * this.rateB * (float) Math.pow(Math.E, this.rateB * t));
            return value;
        }

        @Override
        protected float getPeakValue() {
            // The peak is where c'(t) = 0, A·r1·e^(r1·t) = −B·r2·e^(r2·t), so t = (ln|A·r1| −
            // ln|B·r2|)/(r2 − r1). A negative or infinite time is clamped to 0.
            float value = ((float) Math.log(Math.abs(weightA * rateA)) - (float) Math.log(Math.abs(-weightB * rateB))) / (rateB - rateA);
            if (value < 0.0f || Float.isInfinite(value))
                value = 0.0f;
            return getPositionAt(value);
        }

        @Override
        public float getAccelerationAt(float t) {
            float value;
            acceleration = (value = this.weightA * this.rateA * this.rateA * (float) Math.pow(Math.E, this.rateA * t) +
                    this.weightB * this.rateB * this.rateB * (float) Math.pow(Math.E, this.rateB * t));
            return value;
        }

        protected final void solveTiming() {
            float range = 0.0f;
            float value = (float) Math.log(Math.abs(weightA * rateA * rateA));
            // The hint is the inflection point where c''(t) = 0, using the same log formula with
            // the rates squared.
            value = (value - (float) Math.log(Math.abs(-weightB * rateB * rateB))) / (rateB - rateA);
            solveRoot(range, value);
        }
    }

    /**
     * Wrapper class for a non-interpolated curve for spring.
     */
    public class UnderdampedCurve extends SpringCurve {
        float amplitudeCos;
        float amplitudeSin;
        float frequency;
        float decay;

        /**
         * Constructs a curve {@code c(t)}, where
         * {@code c(t) = (c1 * cos(wt) + c2 * sin(wt)) * e^(decay * t)}.
         * Requires: {@code damping * damping < 4 * mass * stiffness}
         * (damping ratio < 1).
         *
         * @param amplitudeCos The coefficient {@code c1}.
         * @param amplitudeSin The coefficient {@code c2}.
         * @param freq         The base frequency {@code w}.
         * @param decay        The decay of the exponentially damped oscillator.
         */
        UnderdampedCurve(float amplitudeCos, float amplitudeSin,
                         float freq, float decay) {
            super();
            this.amplitudeCos = amplitudeCos;
            this.amplitudeSin = amplitudeSin;
            this.frequency = freq;
            this.decay = decay;
            solveTiming();
        }

        @Override
        protected float getDuration() {
            return solvedTime;
        }

        @Override
        public float getPositionAt(float t) {
            float value;
            position = (value = (float) Math.pow(Math.E, this.decay * t) *
                    (this.amplitudeCos * (float) Math.cos(this.frequency * t) +
                            this.amplitudeSin * (float) Math.sin(this.frequency * t)));
            return value;
        }

        @Override
        public float getVelocityAt(float t) {
            float exp = (float) Math.pow(Math.E, this.decay * t);
            float c = (float) Math.cos(this.frequency * t);
            float s = (float) Math.sin(this.frequency * t);
            velocity = exp * (this.amplitudeSin * this.frequency * c -
                    this.frequency * this.amplitudeCos * s) +
                    this.decay * exp * (this.amplitudeSin * s +
                            this.amplitudeCos * c);
            return velocity;
        }

        @Override
        protected float getPeakValue() {
            // Recomputes the damping ratio ζ = √(d²/(4mk)), the natural frequency √(k/m) and the
            // damped frequency. The peak time is (π/2 + atan(ωd/(ζ·ωn)) + atan(c2/c1)) mod π
            // divided by ωd, where Math.acos(0.0) is π/2.
            float damping = (float) Math.sqrt(SpringAnimation.this.damping * SpringAnimation.this.damping
                    / (4.0f * SpringAnimation.this.mass * SpringAnimation.this.stiffness));
            float freqc = (float) Math.sqrt(SpringAnimation.this.stiffness / SpringAnimation.this.mass);
            float freqd = (float) (freqc * Math.sqrt(1.0f - damping * damping));
            float a = (float) Math.atan(amplitudeSin / amplitudeCos);
            float b = (float) Math.atan(freqd / (damping * freqc));
            float value = (float) ((Math.acos(0.0) + b + a) % Math.PI / freqd);
            return getPositionAt(value);
        }

        @Override
        public float getAccelerationAt(float t) {
            float exp = (float) Math.pow(Math.E, this.decay * t);
            float c = (float) Math.cos(this.frequency * t);
            float s = (float) Math.sin(this.frequency * t);
            acceleration = this.decay * exp * (this.amplitudeSin * this.frequency * c -
                    this.amplitudeCos * this.frequency * s) +
                    (-this.amplitudeSin * this.frequency *
                            this.frequency * s - this.amplitudeCos * this.frequency *
                                this.frequency * c) * exp +
                    this.decay * this.decay * exp * (this.amplitudeSin * s +
                            this.amplitudeCos * c) +
                    this.decay * exp * (this.amplitudeSin * this.frequency * c -
                            this.amplitudeCos * this.frequency * s);
            return acceleration;
        }

        protected final void solveTiming() {
            float damping = (float) Math.sqrt(SpringAnimation.this.damping * SpringAnimation.this.damping
                    / (4.0f * SpringAnimation.this.mass * SpringAnimation.this.stiffness));
            float freqc = (float) Math.sqrt(SpringAnimation.this.stiffness / SpringAnimation.this.mass);
            float freqd = (float) Math.sqrt(1.0f - damping * damping) * freqc;
            // 半个振荡周期
            float decay = 6.2831855f / freqd / 2.0f;
            float value = (float) Math.atan(amplitudeSin / amplitudeCos);
            // atan(0/0) is NaN only when both amplitudes are zero, which means there is no motion,
            // so the settle time is 0.
            if (Float.isNaN(value)) {
                solvedTime = 0f;
                return;
            }
            // a is a first candidate time, and p is the peak time from the same formula as
            // getPeakValue.
            float a = ((float) Math.acos(0.0) + value) % 3.1415927f / frequency;
            float va = getVelocityAt(a);
            float b = (float) Math.atan(freqd / (damping * freqc));
            float p = ((float) Math.acos(0.0) + b + value) % 3.1415927f / freqd;
            int i = 0;
            float time = 0;
            // Steps a, p and the running total time forward by half periods until |velocity| at a
            // is within velocityThreshold; after 1000 steps the result is −1.
            while (isAbove(Math.abs(va), velocityThreshold, 0f)) {
                i++;
                if (i > 999.0f)
                    break;
                a += decay;
                va = getVelocityAt(a);
                time += decay;
                p += decay;
            }
            if (i >= 999.0f) {
                solvedTime = -1f;
                return;
            }
            // If the shifted peak lies in [time, a), or no step was taken, the window after the
            // peak is searched. If a comes before the peak, the half period before it is searched,
            // floored at 0. Otherwise no settle time is found.
            if ((time <= p && p < a) || time == a) {
                solvedTime = solveSettleTime(p, p + decay);
            } else if (time < a && a < p) {
                solvedTime = solveSettleTime((float) Math.max(0.0f, p - decay), p);
            } else {
                solvedTime = -1f;
            }
        }
    }

    /**
     * Curve that keeps its current values.
     */
    private class ConstantCurve extends SpringCurve {
        private ConstantCurve() {
        }

        @Override
        protected float getDuration() {
            return 0f;
        }

        @Override
        public float getPositionAt(float t) {
            // Returns the curve's own position field, which this class never assigns, so the
            // displacement stays 0 and the animation sits at its target.
            return position;
        }

        @Override
        public float getVelocityAt(float t) {
            return velocity;
        }

        @Override
        protected float getPeakValue() {
            return 0f;
        }

        @Override
        public float getAccelerationAt(float t) {
            return acceleration;
        }
    }
}
