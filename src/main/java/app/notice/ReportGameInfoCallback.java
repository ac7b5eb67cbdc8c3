/*
 * Bridges the uploader's success and failure callbacks to the blocking request's callback. Success
 * produces a success result with "Report Success". Failure produces a response carrying the
 * failure's code and message wrapped in an ApiException.
 */
package app.notice;

import event.report.ReportCallback;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import org.jetbrains.annotations.NotNull;

public final class ReportGameInfoCallback implements ReportCallback {
    final BlockingRequest.Callback2 callback;
    final RequestWithSession request;

    ReportGameInfoCallback(BlockingRequest.Callback2 callback2, RequestWithSession requestWithSession) {
        this.callback = callback2;
        this.request = requestWithSession;
    }

    @Override // event.report.ReportCallback
    public void onSuccess() {
        BlockingRequest.Callback2 callback2 = this.callback;
        Response response = new Response(this.request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("Report Success"), null, 8, null);
        callback2.onResponse(response);
    }

    @Override // event.report.ReportCallback
    public void onFailure(int i, @NotNull String str) {
        // The code and message pass straight through, so the rate-limit refusal from
        // ReportGameInfoHandler arrives with FREQUENTLY_CALLING_METHOD_ERROR's code and text.
        this.callback.onResponse(new Response(this.request, new ApiException(i, str), new MessageStringBean("report gameInfo error"), null, 8, null));
    }
}
