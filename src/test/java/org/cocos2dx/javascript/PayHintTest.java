/*
 * Runs a paid order for a player signed in through a real SDK init against the backend. It then
 * plays the host until each result appears: the growth toast, the coupon banner with one dot per
 * coupon, the notice's answer once the banner is closed, and the analytics report of the pay.
 * until is shared with PayHintRetryTest.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.SdkCallsTest.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.CouponBannerDialog;
import com.hihonor.iap.sdk.d_2;

import event.report.HiAnalyticsReporter;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * A paid order of a signed-in player (-Dgame.account, a real init through the backend): the core's pay-finish
 * notice fetches the VIP hint, which shows the growth toast and the coupon banner (-Dgame.coupons); closing the
 * banner answers the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHintTest {
    /**
     * A bridge line in the form GameRun reads: class path, method name, JVM signature taking one
     * String and returning void, then the single JSON argument.
     */
    static final String HONOR_LY_SDK = "org/cocos2dx/javascript/util/JsToJavaCallbackMgr JsNativeCall"
            + " (Ljava/lang/String;)V {\"funcName\":\"honorLySDK\",\"funcParam\":\"\"}";

    /** Starts the game with openId signed in and runs the SDK's init from JS until the game's callback has it. */
    static void signedInStart(String openId) throws Exception {
        // Signing in comes before start so the account is in place when the SDK starts.
        SignedInAccount.signIn(openId);
        SdkCallsTest.start();
        Cocos2dxJavascriptJavaBridge.callStaticMethod(HONOR_LY_SDK);
        // Only the first log under the tag is judged. If no log ever comes, get(0) fails with an
        // index error once the 20 s have passed.
        until(() -> !ShadowLog.getLogsForTag("MiaoHonorSdk").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MiaoHonorSdk").get(0).msg.startsWith("init onSuccess"));
    }

    /** Plays the host until the condition holds, 20 s at most. */
    static void until(BooleanSupplier condition) throws Exception {
        // until never fails by itself: after 20 s it just returns, and the assertion after each
        // call reports what was not reached.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            GameRun.settle();
        }
    }

    /** Whether the core's pay-finish notice got its answer (the SDK side logs it). */
    static boolean noticeAnswered(String outcome) {
        // Uses contains because the outcome can sit inside a longer line, e.g.
        // "...message=ERROR_INTERNAL_ERRORnoticePayFinish is onFailure".
        return ShadowLog.getLogsForTag("GameSDK_FallbackApiManager").stream()
                .anyMatch(log -> log.msg.contains("noticePayFinish is " + outcome));
    }

    @Test
    public void paidOrderShowsTheGrowthHintAndTheCoupons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Three coupons, the count the banner's dots are checked against below; cleared in
        // finally.
        System.setProperty("game.coupons", "3");
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            signedInStart("payer-1");
            d_2.paid = true;
            List<String> answers = sdk("launchPayFlowWithPrice", "{\"productId\":\"gem60\",\"price\":600}");
            // The answer list is the failure message, so a wrong or extra answer shows up as it
            // was printed.
            assertTrue(answers.toString(), answers.size() == 1 && answers.get(0).startsWith("onSuccess "));

            // 6.00 paid: growth value 6, the player stays at the first grade (no level-up toast).
            until(() -> "Growth value +6".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Growth value +6", ShadowToast.getTextOfLatestToast());
            until(() -> ShadowDialog.getLatestDialog() instanceof CouponBannerDialog);
            Dialog banner = ShadowDialog.getLatestDialog();
            assertTrue(banner instanceof CouponBannerDialog && banner.isShowing());
            LinearLayout points = ((CouponBannerDialog) banner).getPointsLayout();
            until(() -> points.getChildCount() == 3); // one dot per coupon, once the banner is laid out
            assertEquals(3, points.getChildCount());
            assertFalse(noticeAnswered("onSuccess"));

            banner.findViewById(app.getResources().getIdentifier("btn_cancel", "id", app.getPackageName())).performClick();
            until(() -> noticeAnswered("onSuccess"));
            assertTrue("closing the banner answers the notice", noticeAnswered("onSuccess"));

            // The pay result is reported with the order's amount.
            until(() -> HiAnalyticsReporter.INSTANCE.getInstance() != null && payReport() != null);
            Map<String, String> report = payReport();
            assertEquals("0", report.get("error_code"));
            // The amount is the price as passed to the pay call, 600, not the 6.00 it stands for.
            assertEquals("600", report.get("pay_order_money"));
        } finally {
            d_2.paid = false;
            System.clearProperty("game.coupons");
        }
    }

    private static Map<String, String> payReport() {
        // Takes the first event under that key in reported(0), or null while there is none.
        return HiAnalyticsReporter.INSTANCE.getInstance().reported(0).stream()
                .filter(e -> e.getKey().equals("8812002435")).map(Map.Entry::getValue).findFirst().orElse(null);
    }
}
