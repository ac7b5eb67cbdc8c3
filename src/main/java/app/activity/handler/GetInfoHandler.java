/*
 * Answers every request with success and the device ID from SdkConfig, wrapped in a
 * MessageStringBean. The request body is never read, so this handler has no parse-error path,
 * unlike the handlers that unpack a body.
 */
package app.activity.handler;

import sdk.helper.SdkConfig;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;

import org.jetbrains.annotations.NotNull;

public final class GetInfoHandler implements RequestHandler {
    private final String tag;

    public GetInfoHandler() {
        this.tag = GetInfoHandler.class.getSimpleName();
    }

    @Override
    @NotNull
    public Response handle(
            @NotNull Request request
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");

        return new Response(
                request,
                ApiException.Companion.getSUCCESS_RESULT(),
                new MessageStringBean(SdkConfig.INSTANCE.getDeviceId()),
                null,
                8,
                null
        );
    }
}
