/*
 * Ends the game on request. It parses a MessageStringBean from the body, and a message of "1" also
 * clears the stored union token and open ID. It then sets status 2 on AccountRefresher when the
 * caller runs in this process, or on RemoteStatusManager otherwise. Last it calls
 * ActivityTracker.exitGame, which finishes all activities and kills the process 300 ms later. A
 * body that cannot be parsed gets an error response, and nothing is changed.
 */
package app.activity.handler;

import android.os.Parcelable;
import android.os.Process;

import app.activity.ActivityTracker;
import api.fallback.refresh.AccountRefresher;
import sdk.helper.SdkConfig;
import app.activity.remote.RemoteStatusManager;

import com.hihonor.gamecenter.gamesdk.common.framework.Request;
import com.hihonor.gamecenter.gamesdk.common.framework.Response;
import com.hihonor.gamecenter.gamesdk.common.framework.data.ApiException;
import com.hihonor.gamecenter.gamesdk.common.framework.data.MessageStringBean;
import com.hihonor.gamecenter.gamesdk.common.framework.utils.MessageUtil;
import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import org.jetbrains.annotations.NotNull;

public final class GameOverHandler implements RequestHandler {
    @NotNull
    private final String tag;

    /**
     * The log tag is the class's simple name, read once at construction.
     */
    public GameOverHandler() {
        String simpleName = GameOverHandler.class.getSimpleName();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
        this.tag = simpleName;
    }

    @Override
    @NotNull
    public Response handle(
            @NotNull Request request
    ) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");

        SDKLog.INSTANCE.i(
                this.tag,
                "GameOverHandler handle"
        );
        MessageUtil util = MessageUtil.INSTANCE;
        request.getMessage().getBody().setClassLoader(util.getClass().getClassLoader());
        Parcelable parcelable = request.getMessage().getBody().getParcelable("msg_body_data");
        if (!(parcelable instanceof MessageStringBean)) {
            parcelable = null;
        }
        MessageStringBean bean = (MessageStringBean) parcelable;
        if (bean == null) {
            return new Response(
                    request,
                    ApiException.Companion.generateApiException(ApiException.SERVICE_ERROR_PARSE_MESSAGE_BODY),
                    new MessageStringBean("install package normal"),
                    null,
                    8,
                    null
            );
        }

        // Only the exact string "1" clears the credentials; "0", an empty string or null leave
        // them as they are.
        if (kotlin.jvm.internal.Intrinsics.areEqual(bean.getMessage(), "1")) {
            SdkConfig.INSTANCE.setUnionToken("");
            SdkConfig.INSTANCE.setOpenId("");
        }

        // An equal calling pid means the request came from inside this process; any other pid
        // selects the remote status holder.
        if (request.getCallingPid() == Process.myPid()) {
            AccountRefresher.Companion.getInstance().setStatus(2);
        } else {
            RemoteStatusManager.Companion.getInstance().setStatus(2);
        }
        // The kill is posted with a delay, so this method still returns the success response below
        // before the process ends.
        ActivityTracker.instance.exitGame();
        return new Response(
                request,
                ApiException.Companion.getSUCCESS_RESULT(),
                new MessageStringBean("game over"),
                null,
                8,
                null
        );
    }
}
