/*
 * With a 1 s heartbeat period and a minor with 6 s left, it settles until the time-has-expired
 * dialog shows. It then reads PlayPaths.heartbeats for p-minor: index 0 counts heartbeats sent and
 * index 1 counts invalid reports. None is invalid before confirming, and confirming adds exactly
 * one and finishes the game. The property is cleared in finally.
 */
package app.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import backend.PlayPaths;

import org.cocos2dx.javascript.GameRun;
import org.cocos2dx.javascript.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in minor plays: the SDK's heartbeats reach the backend at the period its sysConfig sets, the
 * play time runs out into the game-over dialog, and confirming it ends the game with the invalid report.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    @Test
    public void heartbeatsReachTheBackendUntilTheGameOverEndsThem() throws Exception {
        System.setProperty("game.heartbeatSeconds", "1");
        try (PlayFlow flow = new PlayFlow("minor", 6)) {
            for (int i = 0; i < 3 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
                GameRun.settle();
            }
            Dialog dialog = PlayFlow.shownSaying(R.string.game_sdk_time_has_expired);
            // p-minor is the account PlayFlow sets for player "minor".
            int[] sent = PlayPaths.heartbeats("p-minor");
            // 6 s of play at a 1 s period leaves room for at least 4 beats before the dialog.
            assertTrue("heartbeats at the 1 s period: " + sent[0], sent[0] >= 4);
            assertEquals(0, sent[1]);
            PlayFlow.view(dialog, "btn_single_confirm").performClick();
            GameRun.settle();
            assertEquals(1, PlayPaths.heartbeats("p-minor")[1]);
            assertTrue(flow.game.get().isFinishing());
        } finally {
            System.clearProperty("game.heartbeatSeconds");
        }
    }
}
