/*
 * Runs the shared back-on-the-last-activity check from InitFlow with the custom activity kind and
 * an account of its own.
 */
package login.intercept;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the last activity of the init chain's activity step, the custom kind. */
@RunWith(RobolectricTestRunner.class)
public class CustomActivityBackTest {
    @Test
    public void backOnTheLastLetsInitAnswerOnce() throws Exception {
        InitFlow.backOnTheLastActivityAnswersOnce("p19", "custom");
    }
}
