/*
 * Replies to every request with success and a GetSdkVersionBean holding a fixed numeric version
 * and its dotted string form. The request body is never read, so the reply is the same for every
 * caller and never an error.
 */
package app.activity.handler;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.GetSdkVersionBean;

import org.jetbrains.annotations.NotNull;

public final class SdkVersionHandler implements RequestHandler {
    @Override
    @NotNull
    public Response handle(
            @NotNull Request request
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");

        return new Response(
                request,
                ApiException.Companion.getSUCCESS_RESULT(),
                new GetSdkVersionBean(20016302, "2.0.16.302"),
                null,
                8,
                null
        );
    }
}
