/*
 * Pays twice through SDK call lines with a signed-in state set by hand, and counts the VIP hint
 * fetcher's failure logs. The first round runs while the backend is up but refuses the token; the
 * second runs after the backend is closed. Each round must end with exactly three failures and one
 * failed pay-finish notice, and nothing may reach the screen.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.PayHintTest.until;
import static org.cocos2dx.javascript.SdkCallsTest.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.business.CouponBannerDialog;
import com.hihonor.iap.sdk.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;

/**
 * The VIP hint after a paid order when the backend refuses it or cannot be reached: the fetcher asks three times
 * (at once, after 2 s and after 3 s more), then gives up; nothing is shown. The signed-in state is set by hand
 * (as SignedInSdkCallsTest does), with a union token the backend never issued.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHintRetryTest {

    /** The hint requests the fetcher saw fail with code. */
    private static long failures(int code) {
        // The trailing space in the prefix keeps codes apart: for 7001 it matches "onFail code->
        // 7001 ..." but not a code such as 70010.
        return ShadowLog.getLogsForTag("GameSDK_ZalriVelAndHintFetcher").stream()
                .filter(log -> log.msg.startsWith("onFail code-> " + code + " ")).count();
    }

    /** Pays, then plays the host until three hint requests failed with code, and 6 s more: no fourth comes. */
    private static void payAndExpectThreeFailures(int code) throws Exception {
        assertTrue(sdk("launchPayFlowWithPrice", "{\"productId\":\"gem60\",\"price\":600}").get(0).startsWith("onSuccess "));
        until(() -> failures(code) >= 3);
        // Six seconds is longer than either gap in the retry schedule, so any fourth request falls
        // inside this wait.
        long end = System.currentTimeMillis() + 6_000;
        until(() -> System.currentTimeMillis() > end);
        assertEquals(3, failures(code));
    }

    @Test
    public void refusedOrFailedHintIsAskedThreeTimesThenDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            SdkCallsTest.start();
            SdkConfig.INSTANCE.setOpenId(GcmCipher.INSTANCE.encrypt("player1"));
            SdkConfig.INSTANCE.setUnionToken(GcmCipher.INSTANCE.encrypt("token-1"));
            SdkConfig.INSTANCE.setEnabled(true);
            // Reset in finally so later tests in the same JVM see it false.
            d_2.paid = true;

            payAndExpectThreeFailures(7001); // refused: the token is not one the backend issued
            backend.close();
            // failures counts over the whole log, so only the code tells this round's three
            // failures apart from the first round's.
            payAndExpectThreeFailures(107007); // failed: the backend cannot be reached

            // Each round's pay-finish notice is answered with the fetcher's internal error once it gives up.
            assertEquals(2, ShadowLog.getLogsForTag("GameSDK_FallbackApiManager").stream()
                    .filter(log -> log.msg.equals("exception errorCode=400003, message=ERROR_INTERNAL_ERROR"
                            + "noticePayFinish is onFailure")).count());
            // Neither round may show a toast or the coupon banner.
            assertEquals(0, ShadowToast.shownToastCount());
            assertFalse(ShadowDialog.getLatestDialog() instanceof CouponBannerDialog);
        } finally {
            d_2.paid = false;
        }
    }
}
