/*
 * Takes an Intent from the request body and hands a StartActivityTask to VisibleActivityChecker,
 * which runs it with an activity once one is visible. The response is sent at once. Success
 * therefore only means the launch was queued; a refused or failed start is only logged later by
 * the task. A body that is missing or not an Intent gets a parse-error response and nothing is
 * queued.
 */
package app.activity.handler;

import android.content.Intent;
import android.os.Parcelable;

import app.activity.VisibleActivityChecker;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class IntentStartActivityHandler implements RequestHandler {
    @NotNull
    private final String tag;

    public IntentStartActivityHandler() {
        this.tag = "IntentStartActivityHandler";
    }

    /**
     * Static accessor so StartActivityTask, in the same package, can log under this handler's tag.
     */
    public static final String getTag(IntentStartActivityHandler handler) {
        return handler.tag;
    }

    @Override
    @NotNull
    public Response handle(
            @NotNull Request request
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");
        MessageUtil util = MessageUtil.INSTANCE;
        request.getMessage().getBody().setClassLoader(util.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        // Anything that is not an Intent is treated as absent and leads to the error response.
        if (!(parcelable instanceof Intent)) {
            parcelable = null;
        }
        Intent intent = (Intent) parcelable;
        if (intent == null) {
            return new Response(
                    request,
                    ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                    new MessageStringBean("Failed intent start activity "),
                    null,
                    8,
                    null
            );
        }

        SDKLog.INSTANCE.d(
                this.tag,
                "startActivity bean =" + intent
        );

        // The task keeps this handler only to reach its tag for logging.
        VisibleActivityChecker.Companion.getInstance().runWhenVisible(
                new StartActivityTask(
                        intent,
                        this
                )
        );

        return new Response(
                request,
                ApiException.Companion.getSUCCESS_RESULT(),
                new MessageStringBean("Success intent start activity"),
                null,
                8,
                null
        );
    }
}
