/*
 * Answers a core-version query at once with a success result and a fixed version, given both as an
 * integer code and as its dotted string. Nothing is read from the request.
 */
package app.notice;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetCoreVersionBean;

import org.jetbrains.annotations.NotNull;

public final class CoreVersionHandler implements RequestHandler {
    @Override // app.notice.RequestHandler
    @NotNull
    public Response handle(@NotNull RequestWithSession requestWithSession) {
        return new Response(requestWithSession, ApiException.Companion.getSUCCESS_RESULT(), new GetCoreVersionBean(80016302, "8.0.16.302"), null, 8, null);
    }
}
