/*
 * Starts like the privacy flow test and reaches the newer-agreement dialog through its offer
 * helper, then closes it with btn_cancel. Init must answer JS with result 0 within answered's
 * 20-second window.
 */
package login.intercept;

import static login.intercept.InitFlow.click;

import backend.GameBackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy update refused (closed): init fails and JS gets 0. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyUpdateRefusedTest {
    @Test
    public void refusingTheNewerAgreementEndsInit() throws Exception {
        System.setProperty("game.account", "p16b");
        System.setProperty("game.privacy", "new");
        try (GameBackendStandIn backend = InitFlow.start()) {
            InitFlow.expect(InitFlow.answered(null, click(PrivacyUpdateFlowTest.offer(), "btn_cancel")),
                    InitFlow.jsReply(0));
        } finally {
            System.clearProperty("game.account");
            System.clearProperty("game.privacy");
        }
    }
}
