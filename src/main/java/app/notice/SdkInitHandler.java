/*
 * Replies to SDK initialisation with a fixed success message and reads nothing from the request
 * body.
 */
package app.notice;

import com.hihonor.gamecenter.fallback.core.session.RequestWithSession;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import org.jetbrains.annotations.NotNull;

public final class SdkInitHandler extends SessionInitHandler {
    public SdkInitHandler() {
    }

    @Override // app.notice.SessionInitHandler
    @NotNull
    public Response buildResponse(@NotNull RequestWithSession requestWithSession) {
        // "sdk initiate" is only payload text; the status itself is carried by SUCCESS_RESULT.
        return new Response(requestWithSession, ApiException.Companion.getSUCCESS_RESULT(), new MessageStringBean("sdk initiate"), null, 8, null);
    }
}
