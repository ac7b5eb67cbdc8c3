/*
 * Drives three refusals in order within one game start and one backend: no network, a login the
 * backend refuses, and a debug error code from the config. Each must end init with JS result 0 and
 * an "init onFailure" log naming the code and its message. Order matters. The network case starts
 * offline and switches online afterwards, and each property is cleared before the next case, so
 * every later case sees only its own refusal.
 */
package login.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import backend.GameBackendStandIn;

import com.hihonor.gamecenter.fallback.core.dialog.DialogActivity;
import com.hihonor.gamecenter.fallback.core.dialog.business.NetworkErrorDialog;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.cocos2dx.javascript.androidLocalStore;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each sign-in step's refusal, from the game's start: the step's dialog or error, and JS gets 0. (A class of its
 * own: the game's and the SDK's state lasts for the process.) */
@RunWith(RobolectricTestRunner.class)
public class SignInRefusalsTest {
    @Test
    public void refusingStepsEndTheChainWithTheirError() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (GameBackendStandIn backend = GameBackendStandIn.start(app.getString(R.string.game_sdk_gc_url))) {
            // Network: offline, the no-network dialog shows over the game, with its layout; closing it fails init.
            SignInChainTest.startGame("player-8", false);
            // The call is sent without InitFlow.play, so nothing is captured here; the dialog is
            // waited for directly.
            Cocos2dxJavascriptJavaBridge.callStaticMethod(SignInChainTest.HONOR_LY_SDK);
            Dialog dialog = InitFlow.shown(null);
            assertTrue(String.valueOf(dialog), dialog instanceof NetworkErrorDialog && dialog.isShowing());
            Context host = dialog.getContext();
            // The dialog's context may be wrapped, so ContextWrapper layers are peeled off until
            // an Activity shows which activity hosts the dialog.
            while (!(host instanceof Activity) && host instanceof android.content.ContextWrapper) {
                host = ((android.content.ContextWrapper) host).getBaseContext();
            }
            assertTrue(String.valueOf(host), host instanceof DialogActivity); // the SDK's dialog host, over the game
            assertNotNull(dialog.findViewById(R.id.go_setting));
            dialog.findViewById(R.id.iv_cancel).performClick();
            // Closing the dialog fails init, and until waits up to 20 s for the first callback
            // log.
            InitFlow.until(() -> SignInChainTest.apiCallback() != null);
            assertEquals("init onFailure 10008 网络未连接", SignInChainTest.apiCallback());
            // Going back online lets the later cases get past the network step.
            GameRun.online();

            // Login: the backend refuses the login (game not approved): the code's error for it, JS gets 0.
            System.setProperty("game.login.refuse", "7005");
            assertEquals("0", SignInChainTest.honorLySDK());
            // The backend's 7005 reaches the callback as 307005.
            assertEquals("init onFailure 307005 The current application has not been approved", SignInChainTest.apiCallback());
            System.clearProperty("game.login.refuse");

            // Sb: the config hands a sandbox error code: init fails with it and its message.
            System.setProperty("game.debugErrorCode", "307004");
            assertEquals("0", SignInChainTest.honorLySDK());
            assertEquals("init onFailure 307004 未成年防沉迷时间", SignInChainTest.apiCallback());
            // After a failed init, isLySDKok is still false.
            assertFalse(androidLocalStore.isLySDKok);
        } finally {
            // Both properties are cleared again here in case an assertion failed before the inline
            // clears ran.
            System.clearProperty("game.login.refuse");
            System.clearProperty("game.debugErrorCode");
        }
    }
}
