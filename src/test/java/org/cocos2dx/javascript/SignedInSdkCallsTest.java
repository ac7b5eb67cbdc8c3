package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.SdkCallsTest.sdk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.gamesdk.common.framework.ErrorCode;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.helper.GcmCipher;
import sdk.helper.SdkConfig;

/**
 * The SDK's calls that need a sign-in, after the game's start. The signed-in state is set as a successful
 * init stores it (FallbackApiManager.startInit's success path: union token and open id encrypted, enabled).
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInSdkCallsTest {
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":3,\"realmId\":\"s1\"}";

    @Test
    public void reportAndPayGoThroughTheRoute() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            SdkCallsTest.start();
            SdkConfig.INSTANCE.setOpenId(GcmCipher.INSTANCE.encrypt("player1"));
            SdkConfig.INSTANCE.setUnionToken(GcmCipher.INSTANCE.encrypt("token-1"));
            SdkConfig.INSTANCE.setEnabled(true);

            // A seventh report within three seconds is refused by the limiter (at once, before the others answer).
            ErrorCode limited = ErrorCode.FREQUENTLY_CALLING_METHOD_ERROR;
            List<String> answers = sdk("reportUserGameInfoData", ROLE, 7);
            assertEquals(7, answers.size());
            assertEquals("onFailure " + limited.getCode() + " " + limited.getMessage(), answers.get(0));
            assertEquals(List.of("onSuccess Report Success"), new HashSet<>(answers.subList(1, 7)).stream().toList());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the limiter's window and ban pass

            // The report reaches the backend and its answer comes back; the backend's refusal too.
            assertEquals(List.of("onSuccess Report Success"), sdk("reportUserGameInfoData", ROLE));
            assertEquals(List.of("onFailure 40002 roleId and realmId are required"),
                    sdk("reportUserGameInfoData", "{\"roleId\":\"r2\"}"));
            // More than 1028 KB of role data is refused before it is sent.
            assertEquals(List.of("onFailure 307008 Reported data exceeds size"),
                    sdk("reportUserGameInfoData", "{\"roleId\":\"r1\",\"chapter\":\"" + "x".repeat(1100 * 1024) + "\"}"));
            // Signed in, both pay flows reach the billing client, which answers unpaid.
            assertEquals(List.of("onFail -2 not paid"), sdk("launchPayFlow", "{\"productId\":\"gem60\"}"));
            assertEquals(List.of("onFail -2 not paid"), sdk("launchPayFlowWithPrice", "{\"productId\":\"gem60\",\"price\":600}"));

            // With exit data, exit shows the exit dialog: closing it returns to the game, quitting ends it.
            String exitData = "{\"isLogin\":true,\"backgroundImage\":\"exit.png\",\"todayReminderIsOpen\":false}";
            sdk("exitData", exitData);
            assertEquals(List.of(), sdk("exit", ""));
            assertEquals(List.of("tapped iv_cancel", "onExit 0"), sdk("click", "{\"view\":\"iv_cancel\"}"));
            assertFalse(AppActivity.activity.isFinishing());
            sdk("exitData", exitData); // a shown dialog used up its data (no exit config today)
            sdk("exit", "");
            assertEquals(List.of("tapped btn_quit", "onExit 1"), sdk("click", "{\"view\":\"btn_quit\"}"));
            assertTrue(AppActivity.activity.isFinishing());
        }
    }
}
