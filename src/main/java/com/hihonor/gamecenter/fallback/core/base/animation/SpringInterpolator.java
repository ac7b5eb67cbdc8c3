/*
 * Wraps a SpringAnimation as a time interpolator for PhysicsInterpolator. Each constructor builds
 * a spring with the given or default stiffness and damping and chains restart, reset and
 * animateTo(1, 0, now) so that it moves from 0 toward 1, then installs it. getInterpolation turns
 * the input fraction into seconds over the interpolator's duration and divides the spring's
 * position by the target minus the start value. An input of exactly 1 returns 1.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import android.util.Log;

import com.hihonor.gamecenter.fallback.core.base.animation.physics.FixedAnimation;
import com.hihonor.gamecenter.fallback.core.base.animation.physics.PhysicsInterpolator;

public class SpringInterpolator extends
        PhysicsInterpolator<SpringInterpolator> {
    private static final String TAG = SpringInterpolator.class.getSimpleName();

    public SpringInterpolator(FixedAnimation animation) {
        super(animation, null);
        SpringAnimation spring = new SpringAnimation(800.0f,
                15.0f, getStartValue()); // 创建一个有默认参数的弹簧动画对象
        // 1 × 0.001 = 0.001, which restart stores as the spring's start value.
        float aniV = Math.abs(1.0f) * SpringAnimation.MILLIS_TO_SECONDS;
        // The order matters: restart sets the start value, reset zeroes the target and puts in a
        // constant curve, and animateTo then solves a 0 → 1 curve from the current clock.
        spring.restart(aniV).reset(0.0f).animateTo(1.0f, 0.0f, -1);// 配置弹簧动画的播放起始时间，起始点，目标点，起始速率
        setAnimation(spring);
    }


    public static boolean isNearZero(float value) {
        // Tolerance of 1e-5, tighter than the spring's own threshold checks.
        return (Math.abs(value) < 0.00001f);
    }

    @Override
    public float getInterpolation(float f) {
        // The base call runs for its side effects; its return value is not used.
        super.getInterpolation(f);
        float y = 1.0f;
        // f of exactly 1 skips the spring and returns 1, so the animation always ends on its
        // target.
        if (Float.compare(f, 1.0f) != 0) {
            // 将t值的单位由毫秒转换为秒（符合弹簧动画曲线计算规则）
            float t = f * getDurationMillis() / 1000.0f;
            float value = getAnimation().getPositionAt(t);
            // The rest check only drives the log line below; it does not change y.
            float done = getAnimation().isAtEquilibrium(t) ? 1 : 0;
            if (done != 0) {
                Log.i(TAG, "done at" + t);
            }

            float valueRange = getAnimation().getTarget() -
                    getAnimation().getStartValue(); // 动画play目标值与起始值得差值
            float adjustedValueRange = valueRange; // 获取无出界回弹的动画数值范围
            float peakValue = 0;
            if (getAnimation() instanceof SpringAnimation) {
                peakValue = ((SpringAnimation) getAnimation()).getPeakValue(); // 获取动画曲线计算后得到得峰值（最值）
            }
            adjustedValueRange = adjustedValueRange + Math.abs(peakValue);
            // When target and start nearly coincide, a range widened by |peak| is used so that the
            // division stays away from zero. Otherwise y = value / range, so a value of 0.5 over
            // 0.999 gives about 0.5005.
            if (isNearZero(valueRange)) {
                y = (value + adjustedValueRange) / adjustedValueRange;
            } else {
                y = value / valueRange;
            }
        }
        return y;
    }

    public SpringInterpolator() {
        // The default uses a FixedAnimation at 0 together with stiffness 800 and damping 15.
        this(new FixedAnimation(0.0f));
    }

    /**
     * @param stiffness （弹簧力系数）
     * @param damping （阻尼系数）
     */
    public SpringInterpolator(FixedAnimation animation, float stiffness, float damping) {
        super(animation, null);
        // SpringAnimation clamps these values to [1, 999] for stiffness and [1, 99] for damping.
        SpringAnimation spring = new SpringAnimation(stiffness,
                damping, getStartValue()); // 创建弹簧动画对象
        float aniV = Math.abs(1.0f) * SpringAnimation.MILLIS_TO_SECONDS;
        spring.restart(aniV).reset(0.0f).animateTo(1.0f, 0.0f, -1);// 配置弹簧动画的播放启始时间，起始点，目标点，起始速率
        setAnimation(spring);
    }

    /**
     * @param stiffness （弹簧力系数）
     * @param dampingRatio （阻尼系数）
     */
    public SpringInterpolator(float stiffness, float dampingRatio) {
        // The second value is passed on unchanged as the spring's damping coefficient.
        this(new FixedAnimation(0.0f), stiffness, dampingRatio);
    }
}
