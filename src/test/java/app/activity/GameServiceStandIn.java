/*
 * Implements the service side of the binder protocol. send records every message type and answers
 * each one at once with ApiException.SUCCESS_RESULT and a parcelable under "msg_body_data". Some
 * answers are fixed, some echo the request, and unknown types get "<type> done". server_connect
 * must come first: it stores the game's own binder in client. After that, call can send client_*
 * messages back, with the calling identity set to UID and PID so that the game treats them as
 * coming from the account app. The lists are thread-safe because binder callbacks and the test
 * thread both use them.
 */
package app.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.DownLoadResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ExitResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.JumpCommunityResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.RunInvisibleResultBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.UserGameInfoBean;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICallback;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.ICaller;
import com.hihonor.gamecenter.gamesdk.common.framework.ipc.Message2;

import org.robolectric.shadows.ShadowBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account app's game service for the tests: answers each server_* message from what it got,
 * keeps the client's binder from server_connect and can send client_* messages back through it.
 */
final class GameServiceStandIn extends ICaller.CallerStub {
    /** The account app's process: its client_* calls come from this uid and pid, not the game's. */
    static final int UID = 10077, PID = 4077;
    /**
     * Every message type in arrival order, including those answered by the default case; tests
     * clear it before asserting on a narrow step.
     */
    final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Download states sent in server_download_manager, in order; a test polls this until "error"
     * shows up.
     */
    final List<String> downloads = new CopyOnWriteArrayList<>();
    /**
     * Heartbeat types in arrival order, for example 2 on stop and 1 on resume in the lifecycle
     * test.
     */
    final List<Integer> heartbeats = new CopyOnWriteArrayList<>();
    /**
     * Null until server_connect; written on the binder's thread and read by call on the test
     * thread, hence volatile.
     */
    volatile ICaller client;

    @Override
    public void send(Message2 message, ICallback callback) throws RemoteException {
        String type = message.getMessageType();
        received.add(type);
        Bundle body = message.getBody();
        // The class loader is set so getParcelable can rebuild the SDK's bean classes.
        body.setClassLoader(getClass().getClassLoader());
        // Only the cases that cast it use in; the others ignore whatever the body held.
        Parcelable in = body.getParcelable("msg_body_data");
        Parcelable out;
        switch (type) {
            case "server_connect":
                // For connect the same key holds the game's binder, not a parcelable, so it is
                // read with getBinder.
                client = ICaller.CallerStub.asInterface(body.getBinder("msg_body_data"));
                out = new MessageStringBean("connected");
                break;
            case "server_init":
                // "union-1" is what the test later reads back from SdkConfig.getServerUrl after
                // init.
                out = new ResultBean("init ok", 0L, 0, "union-token", true, false, false, false, 0, false,
                        "union-1", null, ApiException.SUCCESS_RESULT, false, "", 0);
                break;
            case "server_heartbeat":
                // Records the heartbeat's type and echoes it back in the result.
                heartbeats.add(((HeartBeatCallbackBean) in).getType());
                out = new HeartBeatResultBean(true, ((HeartBeatCallbackBean) in).getType());
                break;
            case "server_report_game_info":
                // Echoes the role name, so reporting "Hero" answers "reported Hero".
                out = new MessageStringBean("reported " + ((UserGameInfoBean) in).getRoleName());
                break;
            case "server_jump_community":
                out = new JumpCommunityResultBean(0);
                break;
            case "server_get_version":
                // The test sees this as "version:90000001".
                out = new GetCoreVersionBean(90000001, "9.0.0.1");
                break;
            case "server_run_background_invisible":
                // Answers with the request's own isFinishAll value.
                out = new RunInvisibleResultBean(((RunInvisibleBean) in).isFinishAll());
                break;
            case "server_download_manager":
                downloads.add(((DownLoadResultBean) in).getDownLoadState());
                out = new MessageStringBean(type + " done");
                break;
            case "server_show_game_exit_dialog":
                // Fixed exit code 2, which the test expects as "exit:2".
                out = new ExitResultBean(2);
                break;
            default:
                // For example, server_query_task_download answers "server_query_task_download
                // done".
                out = new MessageStringBean(type + " done");
        }
        Bundle answer = new Bundle();
        answer.putParcelable("msg_body_data", out);
        // Every message, known or unknown, answers success; there is no error path here.
        callback.onResult(ApiException.SUCCESS_RESULT, answer);
    }

    /** Sends a client_* message to the game and waits for its answer. */
    Bundle call(String type, Parcelable body, AtomicReference<ApiException> error) throws Exception {
        Bundle data = new Bundle();
        // The body goes under the same key the game's handlers read.
        data.putParcelable("msg_body_data", body);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Bundle> result = new AtomicReference<>();
        // The returned previous identity is put back in finally, so only this send runs as the
        // account app's uid and pid.
        ShadowBinder.CallingIdentity own = ShadowBinder.setCallingIdentityForCurrentThread(
                ShadowBinder.CallingIdentity.newBuilder().setUid(UID).setPid(PID).build());
        try {
            // The callback may run on this thread or on another; the latch and the atomic
            // references cover both cases.
            client.send(new Message2(type, new Bundle(), data), new ICallback.CallbackStub() {
                @Override
                public void onResult(ApiException apiException, Bundle bundle) {
                    // The error is set even on success, so the caller always reads the latest
                    // call's code from it.
                    error.set(apiException);
                    result.set(bundle);
                    done.countDown();
                }
            });
        } finally {
            ShadowBinder.setCallingIdentityForCurrentThread(own);
        }
        // Waits at most 5 seconds and fails by naming the message, instead of hanging the test.
        if (!done.await(5, TimeUnit.SECONDS)) {
            throw new AssertionError(type + " got no answer");
        }
        // The bundle may be null if the game answered without one; callers then get null.
        return result.get();
    }

}
