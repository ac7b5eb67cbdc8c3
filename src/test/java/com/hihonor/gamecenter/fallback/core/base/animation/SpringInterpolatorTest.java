/*
 * Samples a SpringInterpolator built with 300 and 25 at every hundredth of its input range.
 */
package com.hihonor.gamecenter.fallback.core.base.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringInterpolatorTest {
    /** The dialogs' show/dismiss spring: starts at 0, overshoots its target, ends on it. */
    @Test
    public void dialogSpringRunsFromStartPastTargetToTarget() {
        SpringInterpolator spring = new SpringInterpolator(300.0f, 25.0f);
        assertTrue(spring.getDurationMillis() > 0);
        assertEquals(0.0f, spring.getInterpolation(0.0f), 0.001f);
        // Inputs from 0.01 to 0.99 are sampled and the maximum is kept; the assertion message
        // shows that maximum if the overshoot check fails.
        float peak = 0;
        for (int i = 1; i < 100; i++) {
            peak = Math.max(peak, spring.getInterpolation(i / 100.0f));
        }
        assertTrue("peak " + peak, peak > 1.0f);
        // Near the end a tolerance of 0.01 is allowed, but at 1 the value must equal 1 exactly.
        assertEquals(1.0f, spring.getInterpolation(0.99f), 0.01f);
        assertEquals(1.0f, spring.getInterpolation(1.0f), 0.0f);
    }
}
