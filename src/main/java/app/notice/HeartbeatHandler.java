/*
 * Handles heartbeat requests by reading a HeartBeatCallbackBean from the body and branching on its
 * type: 1 uploads a heartbeat and 2 reports the heartbeat invalid. Both branches run on
 * AsyncExecutor through a new HeartBeatManager. A matching callback class then turns the manager's
 * boolean into a response on the caller's callback. Session mode 1 and an unreadable body are each
 * answered at once with a parse error.
 */
package app.notice;

import android.os.Parcelable;

import c.f.c.a.a.heartbeat.HeartBeatManager;
import app.sdk.api.util.AsyncExecutor;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatCallbackBean;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class HeartbeatHandler extends BlockingRequest {
    @NotNull
    private final String tag = "GetHeartbeatHandler";

    /**
     * The upload runs off the calling thread, so dispatch returns before HeartbeatUpCallback sends
     * the response.
     */
    private final void dispatchUpload(RequestWithSession requestWithSession, BlockingRequest.Callback2 callback2) {
        AsyncExecutor.INSTANCE.execute(() -> dispatchUpload$lambda$0(requestWithSession, callback2));
    }

    private static final void dispatchUpload$lambda$0(RequestWithSession requestWithSession, BlockingRequest.Callback2 callback2) {
        // Each call creates a new HeartBeatManager, so its first-upload flag is true every time
        // and every upload through this path reports a start event.
        new HeartBeatManager().uploadHeartBeat(requestWithSession.getSession(), new HeartbeatUpCallback(callback2, requestWithSession));
    }

    private final void dispatchInvalid(RequestWithSession requestWithSession, BlockingRequest.Callback2 callback2) {
        AsyncExecutor.INSTANCE.execute(() -> dispatchInvalid$lambda$1(requestWithSession, callback2));
    }

    private static final void dispatchInvalid$lambda$1(RequestWithSession requestWithSession, BlockingRequest.Callback2 callback2) {
        // This uses the same off-thread pattern; the answer arrives through
        // HeartbeatInvalidCallback, which tags it with type 2.
        new HeartBeatManager().reportInvalid(requestWithSession.getSession(), new HeartbeatInvalidCallback(callback2, requestWithSession));
    }

    @Override // app.notice.BlockingRequest
    public void dispatch(@NotNull RequestWithSession requestWithSession, @NotNull BlockingRequest.Callback2 callback) {
        MessageUtil messageUtil = MessageUtil.INSTANCE;
        requestWithSession.getMessage().getBody().setClassLoader(messageUtil.getClass().getClassLoader());
        Parcelable parcelable = requestWithSession.getMessage().getBody().getParcelable("msg_body_data");
        HeartBeatCallbackBean heartBeatCallbackBean = (HeartBeatCallbackBean) (parcelable instanceof HeartBeatCallbackBean ? parcelable : null);
        if (heartBeatCallbackBean != null) {
            // In mode 1 the request is not supported and is answered with an error response.
            if (requestWithSession.getSession().getMode() == 1) {
                SDKLog.INSTANCE.d(this.tag, "current mode is not support heartUp or inValid");
                // The mode rejection uses the same error code and payload text as the
                // unreadable-body branch below, so callers see the two cases identically.
                ApiException modeApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
                callback.onResponse(new Response(requestWithSession, modeApiException, new MessageStringBean("heart beat"), null, 8, null));
                return;
            }
            int type = heartBeatCallbackBean.getType();
            // A type other than 1 or 2 matches neither branch, and the callback is then never
            // invoked for the request.
            if (type == 1) {
                dispatchUpload(requestWithSession, callback);
            } else if (type == 2) {
                dispatchInvalid(requestWithSession, callback);
            }
        } else {
            ApiException generateApiException = ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY);
            callback.onResponse(new Response(requestWithSession, generateApiException, new MessageStringBean("heart beat"), null, 8, null));
        }
    }
}
