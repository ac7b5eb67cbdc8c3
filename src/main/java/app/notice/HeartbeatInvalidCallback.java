/*
 * Turns the boolean result of a heartbeat-invalid report into a response on the waiting request's
 * callback. The HeartBeatResultBean is tagged with type 2, matching the request type that
 * HeartbeatHandler dispatched.
 */
package app.notice;

import com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback;
import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.HeartBeatResultBean;

public final class HeartbeatInvalidCallback implements BooleanCallback {
    final BlockingRequest.Callback2 callback;
    final RequestWithSession request;

    HeartbeatInvalidCallback(BlockingRequest.Callback2 callback2, RequestWithSession requestWithSession) {
        this.callback = callback2;
        this.request = requestWithSession;
    }

    @Override // com.hihonor.gamecenter.fallback.core.interfaces.BooleanCallback
    public void onResult(boolean z) {
        BlockingRequest.Callback2 callback2 = this.callback;
        // The result code is success even when z is false. The caller learns the outcome from the
        // flag inside the bean, and HeartBeatManager.reportInvalid passes false on both success
        // and error.
        Response response = new Response(this.request, ApiException.Companion.getSUCCESS_RESULT(), new HeartBeatResultBean(z, 2), null, 8, null);
        callback2.onResponse(response);
    }
}
