/*
 * Tests countDownMethods against Robolectric's main looper clock. A listener registered for each
 * test instance records every update second and the finish, and the tests move the clock forward
 * with idleFor.
 */
package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class countDownMethodsTest {
    private final List<String> events = new ArrayList<>();
    private final countDownMethods countdown = new countDownMethods();

    {
        // This is an instance initializer, so each test's fresh instance gets its own listener and
        // its own event list.
        countdown.setOnCountdownListener(new countDownMethods.OnCountdownListener() {
            @Override
            public void onCountdownUpdate(int seconds) {
                events.add(String.valueOf(seconds));
            }

            @Override
            public void onCountdownFinished() {
                events.add("finished");
            }
        });
    }

    @Test
    public void countsDownEachSecondThenFinishes() {
        countdown.startCountdown(3);
        // The count reads 3 right after the start, before any time passes.
        assertEquals(3, countdown.getCurrentCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Four seconds are enough for updates 3 down to 0 and then the finish; afterwards the
        // count reads -1.
        assertEquals(List.of("3", "2", "1", "0", "finished"), events);
        assertEquals(-1, countdown.getCurrentCount());
    }

    @Test
    public void stopEndsTheCountWithoutFinishing() {
        countdown.startCountdown(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        countdown.stopCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Stopping after 1.5 s means no 0 and no finish arrive, even after 3 more seconds, and the
        // count still reads -1.
        assertEquals(List.of("3", "2", "1"), events);
        assertEquals(-1, countdown.getCurrentCount());
    }
}
