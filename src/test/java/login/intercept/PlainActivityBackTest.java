/*
 * Runs the shared back-on-the-last-activity check from InitFlow with the plain activity kind and
 * an account of its own.
 */
package login.intercept;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Back on the last activity of the init chain's activity step, the plain kind. */
@RunWith(RobolectricTestRunner.class)
public class PlainActivityBackTest {
    @Test
    public void backOnTheLastLetsInitAnswerOnce() throws Exception {
        InitFlow.backOnTheLastActivityAnswersOnce("p18", "plain");
    }
}
