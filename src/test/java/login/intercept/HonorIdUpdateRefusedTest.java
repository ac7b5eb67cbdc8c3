/*
 * Checks that an account-app download whose SHA-256 does not match the offered signature is never
 * installed. With game.honorId.sign set to bad, confirming the offer must end init with result 0.
 * No collected line may mention package-archive, which is what the system installer's page start
 * would print.
 */
package login.intercept;

import static login.intercept.InitFlow.click;
import static login.intercept.InitFlow.shown;
import static org.junit.Assert.assertFalse;

import backend.GameBackendStandIn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account-app update's gate: a download whose SHA-256 is not the offered signature is never installed. */
@RunWith(RobolectricTestRunner.class)
public class HonorIdUpdateRefusedTest {
    @Test
    public void fileNotMatchingItsSignatureEndsInit() throws Exception {
        System.setProperty("game.honorId.newVersion", "80400000");
        System.setProperty("game.honorId.sign", "bad");
        try (GameBackendStandIn backend = InitFlow.start()) {
            InitFlow.play(InitFlow.HONOR_LY_SDK, null);
            List<String> more = InitFlow.answered(null, click(shown(null), "btn_single_confirm"));
            InitFlow.expect(more, InitFlow.jsReply(0));
            // Every line gathered by answered is checked, including those from the extra round
            // after the reply.
            for (String line : more) {
                assertFalse("no installer: " + line, line.contains("package-archive"));
            }
        } finally {
            System.clearProperty("game.honorId.newVersion");
            System.clearProperty("game.honorId.sign");
        }
    }
}
