/*
 * Handles a blocking request by showing the real-name game-over dialog for the request's session.
 * The callback is answered only from the dialog's success hook, with a Response that carries the
 * success result and a fixed message. Nothing in this handler answers the callback on any other
 * path.
 */
package app.realname;

import app.notice.BlockingRequest;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GameOverDialogHandler extends BlockingRequest {
    @Override
    public void dispatch(@NotNull RequestWithSession requestWithSession, @NotNull BlockingRequest.Callback2 callback) {
        Intrinsics.checkNotNullParameter(requestWithSession, "request");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // The final copies let the anonymous FallbackCallback capture the request and the
        // callback.
        final RequestWithSession request = requestWithSession;
        final BlockingRequest.Callback2 resultCallback = callback;

        RealNameAuth.showOverDialog$default(new RealNameAuth(request.getSession()), 2, false, new FallbackCallback() {
            @Override
            public void onSuccess() {
                // The Response is built from the original request, so the answer is tied to the
                // session that asked for the dialog.
                resultCallback.onResponse(new Response(request, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("showGameOverDialog success"), null, 8, null));
            }
        }, false, 8, null);
    }
}
